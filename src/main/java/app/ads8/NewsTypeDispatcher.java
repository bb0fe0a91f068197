/*
 * Creates, fills and checks promo creative data for one news type fixed at construction.
 * createAdInfo, parseAdInfo and validateAdInfo each switch on the same type, so the type 2 steps
 * that cast to TalbeVioCreativeData line up with the object createAdInfo made. A value such as 3
 * also makes TalbeVioCreativeData but gets only the base parsing and validation, so its button
 * fields stay unset.
 */
package app.ads8;

import app.ad.listener.BaseAdController;

import app.talbevio.TalbeVioCreativeData;
import app.promo2.ButtonColor;
import app.promo2.PromoCreativeData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Behaviour depends on type. Types 0 and 1 create a plain NewsItem, and any other value creates
 * TalbeVioCreativeData. Only type 2 parses and checks the button fields.
 */
public final class NewsTypeDispatcher extends BaseAdController {
    
    public final int type;
    
    public NewsTypeDispatcher(int dispatchType) {
        super();
        // Sets the base controller's mapkey and holder before type is stored, so every instance
        // starts with LIGHT_PURPLE and an empty list.
        this.mapkey = ButtonColor.LIGHT_PURPLE;
        this.holder = new ArrayList();
        this.type = dispatchType;
    }
    
    @Override // app.ad.listener.BaseAdController
    public final PromoCreativeData createAdInfo() {
        switch (type) {
            case 0:
                return new NewsItem();
            case 1:
                return new NewsItem();
            default:
                return new TalbeVioCreativeData();
        }
    }
    
    @Override // app.ad.listener.BaseAdController
    public void parseAdInfo(PromoCreativeData promoCreativeData, JSONObject content, int index) {
        switch (type) {
            case 2:
                // The base fields are parsed first, then the three button URLs are read from the
                // same JSON object.
                super.parseAdInfo(promoCreativeData, content, index);
                // The cast relies on createAdInfo having made a TalbeVioCreativeData for type 2.
                // Missing keys become empty strings through optString.
                TalbeVioCreativeData talbeVioCreativeData = (TalbeVioCreativeData) promoCreativeData;
                String string = content.optString("btIU");
                String string2 = content.optString("gBIU");
                String string3 = content.optString("gBCU");
                talbeVioCreativeData.buttonImageUrl = string;
                talbeVioCreativeData.buttonImpressionUrl = string2;
                talbeVioCreativeData.buttonClickUrl = string3;
                return;
            default:
                super.parseAdInfo(promoCreativeData, content, index);
                return;
        }
    }
    
    @Override // app.ad.listener.BaseAdController
    public void validateAdInfo(PromoCreativeData promoCreativeData) {
        switch (type) {
            case 2:
                // Base validation runs first, then buttonImageUrl is passed along with the message
                // that it must not be empty.
                super.validateAdInfo(promoCreativeData);
                com.bumptech.glide.g_2.h((((TalbeVioCreativeData) promoCreativeData).buttonImageUrl), "buttonImageUrl must not be empty");
                return;
            default:
                super.validateAdInfo(promoCreativeData);
                return;
        }
    }
}

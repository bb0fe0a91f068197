/*
 * Data for one promo creative: its images and their positions, tracking and action URLs, an
 * optional video, and the button and advertised-app details. describe renders the base fields, and
 * toString wraps it with the button and app fields; toJson writes both groups under short keys.
 * Installed-app status is not stored; it is looked up each time toString or toJson runs.
 */
package app.promo2;

import ads.callback.VerticalPosition;
import app.component.AppComponentImpl;
import app.services2.ComponentHolder;
import app.json.io.MapUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PromoCreativeData {
    public String id;
    public Date timestamp;
    public String backgroundImageUrl;
    public VerticalPosition backgroundImagePosition;
    public String overlayImageUrl;
    public VerticalPosition overlayImagePosition;
    public String impressionUrl;
    public String clickUrl;
    public String actionUrl;
    public int position;
    public String videoUrl;

    public String buttonText;
    public ButtonColor buttonType;
    public String advertisedAppId;
    /** The app store's install link for the advertised app (Huawei builds fetch it for the install). */
    public String magnetLink;

    /** The advertised app's id, which the install-link fetch asks the store for. */
    public final String getPackageName() {
        return advertisedAppId;
    }
    public int newsId;

    public boolean panoramicView;
    public boolean onlyButtonClickable;

    /**
     * Looked up on every call, so toString and toJson reflect the installed apps at that moment.
     * The holder instance must be an AppComponentImpl.
     */
    public final boolean isAppInstalled() {
        return MapUtils.contains(((AppComponentImpl) ComponentHolder.getInstance()).installedApps, advertisedAppId);
    }

    public final String describe() {
        return String.format(
                "[%s: id=%s, position=%d, timestamp=%s, backgroundImageUrl=%s, backgroundImagePosition=%s, overlayImageUrl=%s," +
                        " overlayImagePosition=%s, impressionUrl=%s, clickUrl=%s, actionUrl=%s, videoUrl=%s]",
                "PromoCreativeData",
                this.id,
                this.position,
                this.timestamp.toString(),
                this.backgroundImageUrl,
                this.backgroundImagePosition,
                this.overlayImageUrl,
                this.overlayImagePosition,
                this.impressionUrl,
                this.clickUrl,
                this.actionUrl,
                this.videoUrl);
    }

    public String toString()
    {
        // Calls isAppInstalled and describe, so it needs the component holder in place and a
        // non-null timestamp.
        return String.format(
                "[NewsCreativeData: NewsId=%d, ButtonText=%s, ButtonType=%s, AdvertisedAppId=%s," +
                        " IsAdvertisedAppInstalled=%b, PanoramicView=%b, OnlyButtonClickable:%b %s]",
                this.newsId,
                this.buttonText,
                this.buttonType,
                this.advertisedAppId,
                this.isAppInstalled(),
                this.panoramicView,
                this.onlyButtonClickable,
                this.describe());
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            // The timestamp goes out as epoch milliseconds, while describe prints Date.toString.
            jsonObject.put("ts", this.timestamp.getTime());
            jsonObject.put("bckImgUrl", this.backgroundImageUrl);
            // Both image positions and, below, buttonType are written through toString, so null
            // values there throw NullPointerException. A null string field is handed to put, which
            // in org.json removes the key, so that key is absent.
            jsonObject.put("bckImgPos", this.backgroundImagePosition.toString());
            jsonObject.put("ovrImgUrl", this.overlayImageUrl);
            jsonObject.put("ovrImgPos", this.overlayImagePosition.toString());
            jsonObject.put("impUrl", this.impressionUrl);
            jsonObject.put("clkUrl", this.clickUrl);
            jsonObject.put("actUrl", this.actionUrl);
            jsonObject.put("pos", this.position);
            jsonObject.put("vUrl", this.videoUrl);
        } catch (JSONException e) {
            // A JSONException becomes an unchecked RuntimeException here. When called from
            // NewsData.toJson, it escapes that method's JSONException handler.
            throw new RuntimeException(e);
        }

        try {
            jsonObject.put("nwsId",this.newsId);
            jsonObject.put("btnTxt",this.buttonText);
            jsonObject.put("btnTyp",this.buttonType.toString());
            jsonObject.put("advAppId",this.advertisedAppId);
            // advAppIdInst is written only when true, so an absent key means the app was not
            // installed at serialization time.
            if(this.isAppInstalled()) {
                jsonObject.put("advAppIdInst", true);
            }
            jsonObject.put("cVM",this.panoramicView);
            jsonObject.put("oBC",this.onlyButtonClickable);
        } catch (JSONException e2) {
            throw new RuntimeException(e2);
        }

        return jsonObject;
    }
}

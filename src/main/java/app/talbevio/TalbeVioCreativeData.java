/*
 * Adds three button URLs to a promo creative. toJson puts them into the parent's JSON under short
 * keys, and toString lists them ahead of the parent's text.
 */
package app.talbevio;

import org.json.JSONException;
import org.json.JSONObject;

import app.promo2.PromoCreativeData;

public final class TalbeVioCreativeData extends PromoCreativeData {
    public String buttonImageUrl;
    public String buttonImpressionUrl;
    public String buttonClickUrl;

    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // In org.json a put with a null value removes the key, so a null image URL leaves no
            // "btnImgUrl"; the two tracking URLs are skipped when null.
            json.put("btnImgUrl", this.buttonImageUrl);
            String impressionUrl = this.buttonImpressionUrl;
            if (impressionUrl != null) {
                json.put("gBIU", impressionUrl);
            }
            String clickUrl = this.buttonClickUrl;
            if (clickUrl != null) {
                json.put("gBCU", clickUrl);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the object is still returned with whatever keys were
            // put before it.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final String toString() {
        String imageUrl = this.buttonImageUrl;
        String impressionUrl = this.buttonImpressionUrl;
        String clickUrl = this.buttonClickUrl;
        String promoCreativeData = super.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("[TalbeVioCreativeData: ButtonImageUrl=");
        sb.append(imageUrl);
        sb.append(", ButtonImpressionUrl=");
        sb.append(impressionUrl);
        sb.append(", ButtonClickUrl=");
        sb.append(clickUrl);
        sb.append(", ");
        sb.append(promoCreativeData);
        sb.append("]");
        return sb.toString();
    }
}

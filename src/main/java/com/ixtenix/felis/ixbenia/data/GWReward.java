/*
 * Reward record holding points, a virtual-currency amount and name, an app id and three texts. It
 * is built through its single constructor and turned into JSON by toJson. Only the app id, points
 * and amount have setters, so the texts and the currency name are fixed after construction.
 */
package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class GWReward {

    private int bee7Points;
    private int virtualCurrencyAmount;
    private String appId;

    private String name;
    private String shortName;
    private String description;
    private String vcName;

    public GWReward(int bee7Points,
                    int virtualCurrencyAmount,
                    String appId,
                    String name,
                    String shortName,
                    String description,
                    String virtualCurrencyName) {
        this.bee7Points = bee7Points;
        this.virtualCurrencyAmount = virtualCurrencyAmount;
        this.appId = appId;
        this.name = name;
        this.shortName = shortName;
        this.description = description;
        // The virtualCurrencyName parameter is stored as vcName, and toJson writes it back under
        // the key virtualCurrencyName.
        vcName = virtualCurrencyName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getBee7Points() {
        return bee7Points;
    }

    public int getVirtualCurrencyAmount() {
        return virtualCurrencyAmount;
    }

    public void setBee7Points(int bee7Points) {
        this.bee7Points = bee7Points;
    }

    public void setVirtualCurrencyAmount(int virtualCurrencyAmount) {
        this.virtualCurrencyAmount = virtualCurrencyAmount;
    }

    /**
     * Builds a new object on each call with up to seven keys. JSONObject.put removes a key when
     * the value is null, so null strings leave their key out: a reward with a null description
     * yields six keys. All keys are non-null constants, so no JSONException is expected here.
     */
    public JSONObject toJson() {
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("bee7Points", getBee7Points());
            jSon.put("virtualCurrencyAmount", getVirtualCurrencyAmount());
            jSon.put("appId", getAppId());
            jSon.put("name", name);
            jSon.put("shortName", shortName);
            jSon.put("description", description);
            jSon.put("virtualCurrencyName", vcName);
        } catch (JSONException e) {
            // Should not happen
            throw new InternalError("Got impossible JSONException");
        }
        return jSon;
    }
}

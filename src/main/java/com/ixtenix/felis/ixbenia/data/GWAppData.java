/*
 * Item of type APP. Every constructor marks it installed, so prepareItemConf always reports it as
 * play. autoConnect defaults to false, except when the item is read from JSON.
 */
package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * IxbeNia item that represents an installed application.
 *
 */
@Keep
public class GWAppData extends GWBaseData {
    private boolean autoConnect;


    public boolean isAutoConnect() {
        return autoConnect;
    }


    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public GWAppData() {
        setType(ItemType.APP);
        setInstalled(true);
    }

    public GWAppData(boolean autoConnect) {
        setType(ItemType.APP);
        setInstalled(true);
        this.autoConnect = autoConnect;
    }


    public GWAppData(JSONObject jDataApp) {
        setType(ItemType.APP);
        setInstalled(true);
        // Reads key aC. A missing or non-boolean value gives true.
        autoConnect = jDataApp.optBoolean("aC", true);
    }
}

package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

/**
 * IxbeNia item that stands for a native ad; its description is the ad's provider id.
 */
@Keep
public class GWExternalData extends GWBaseData {
    private final String description;

    public GWExternalData(String description) {
        setType(ItemType.NATIVE_AD);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The slot parameters of a splash request; B sets the splash's kind (1: shown beside the system's).
package com.huawei.openalliance.ad.beans.parameter;

public class AdSlotParam {
    public final String adId;
    public final int orientation;
    public int splashType;

    public AdSlotParam(String adId, int orientation) {
        this.adId = adId;
        this.orientation = orientation;
    }

    public void B(int splashType) {
        this.splashType = splashType;
    }
}

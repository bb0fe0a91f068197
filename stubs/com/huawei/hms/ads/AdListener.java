// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// Told what happens to a banner, interstitial or native ad.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}

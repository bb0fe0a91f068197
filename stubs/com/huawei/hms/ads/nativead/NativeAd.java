// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// A loaded native ad: its texts, icon and media, which the app binds into its own views.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.PlainAd;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String adId;

    NativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return adId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(PlainAd.PANEL_COLOR));
    }

    public MediaContent getMediaContent() {
        return new MediaContent(new ColorDrawable(PlainAd.PANEL_COLOR));
    }

    /** Releases the ad; this stand-in holds nothing to free. */
    public void destroy() {
    }
}

// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// Loads native ads for one ad slot id and hands each to the loaded listener.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.PlainAd;

public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener listener;

    NativeAdLoader(Builder builder) {
        this.adId = builder.adId;
        this.loadedListener = builder.loadedListener;
        this.listener = builder.listener;
    }

    /**
     * The AdParam is ignored in this stub, while the HMS loader sends its request settings with
     * the load.
     */
    public void loadAd(AdParam param) {
        PlainAd.load(adId, () -> {
            if (loadedListener != null) {
                loadedListener.onNativeAdLoaded(new NativeAd(adId));
            }
            listener.onAdLoaded();
        }, code -> listener.onAdFailed(code));
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener listener = new AdListener();
        private NativeAdConfiguration options;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The options are only stored and never applied here, so the ad-choices position has no
         * effect, unlike HMS, which applies them to the loaded ads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration options) {
            this.options = options;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}

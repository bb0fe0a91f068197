// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// A full-screen ad: loaded by loadAd, shown over the activity, closed by its close button.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adId;
    private AdListener listener = new AdListener();
    private VideoConfiguration videoConfiguration;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        this.videoConfiguration = configuration;
    }

    public void loadAd(AdParam param) {
        PlainAd.load(adId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, code -> listener.onAdFailed(code));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        PlainAd.showFullScreen(activity, v -> {
            listener.onAdClicked();
            listener.onAdLeave();
        }, listener::onAdClosed);
        listener.onAdOpened();
        listener.onAdImpression();
    }
}

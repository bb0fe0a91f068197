// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// A splash ad view: load fills it with the ad's panel and displays it (the SDK's load loads and
// displays a splash ad: the display listener hears it shown, in or out of a window); shown, it stays
// for DURATION_MS and is then dismissed. A tap clicks it.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.PlainAd;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class SplashView extends FrameLayout {
    public static final long DURATION_MS = 3000;

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();
    private SplashAdLoadListener loadListener = new SplashAdLoadListener();
    private AdSlotParam adSlotParam;
    private int audioFocusType;
    private boolean loaded;
    private boolean shown;

    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int type) {
        this.audioFocusType = type;
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public AdSlotParam getAdSlotParam() {
        return adSlotParam;
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        this.loadListener = listener;
        this.adSlotParam = new AdSlotParam(adId, orientation);
        getAdSlotParam();
        PlainAd.load(adId, () -> {
            removeAllViews();
            addView(PlainAd.panel(getContext(), v -> displayListener.onAdClick()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loaded = true;
            listener.onAdLoaded();
            onShown();
        }, listener::onAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    private void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        displayListener.onAdShowed();
        handler.postDelayed(() -> loadListener.onAdDismissed(), DURATION_MS);
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        loaded = false;
    }
}

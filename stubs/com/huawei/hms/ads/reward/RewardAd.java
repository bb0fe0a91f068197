// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// A rewarded ad: shown over the activity; watching it to its close grants the reward, then it
// closes. Showing one that is not loaded fails with code 1.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.PlainAd;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd {
    public static final int ERROR_NOT_LOADED = 1;

    private final Context context;
    private final String adId;
    private boolean immersive;
    private VideoConfiguration videoConfiguration;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        this.videoConfiguration = configuration;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        PlainAd.load(adId, () -> {
            loaded = true;
            listener.onRewardedLoaded();
        }, listener::onRewardAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(ERROR_NOT_LOADED);
            return;
        }
        loaded = false;
        PlainAd.showFullScreen(activity, v -> { }, () -> {
            listener.onRewarded(new Reward("reward", 1));
            listener.onRewardAdClosed();
        });
        listener.onRewardAdOpened();
    }

    public void destroy() {
        loaded = false;
    }
}

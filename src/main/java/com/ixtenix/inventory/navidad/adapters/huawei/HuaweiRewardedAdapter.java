/*
 * Wraps a Huawei HMS rewarded ad as a full-page ad on top of BaseFullpageAd. show() does the
 * fetching: it initializes the Huawei SDK, applies request options, builds a RewardAd for the
 * placement and starts loading it with loadListener. showAd() then displays that ad through
 * showListener only when the ad reports itself loaded, and load() destroys and forgets it. All
 * three share the rewardAd field, so showAd reports an error unless an earlier show() call has
 * finished loading.
 */
package com.ixtenix.inventory.navidad.adapters.huawei;

import app.async.AdConfig2;
import app.signature.RsaSignatureVerifier;
import app.navidad.events.AdEventTracker;
import app.ads4.BaseFullpageAd;
import app.ads.huawei.HuaweiAdsInitializer;
import app.ads.huawei.HuaweiRewardLoadListener;
import app.ads.huawei.HuaweiRewardStatusListener;
import app.ads.huawei.RequestOptionsHelper;
import flow.AdError2;
import ads.navidad.loaders.AppServices;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.reward.RewardAd;

import java.util.List;

public final class HuaweiRewardedAdapter extends BaseFullpageAd {
    public RequestOptionsHelper eventTracker;
    public HuaweiPlacementData placementData;
    public HuaweiRewardLoadListener loadListener;
    /** Whether the shown ad earned its reward: true once rewarded, reported with the close (dispatchShow). */
    public Boolean showData;
    public HuaweiRewardStatusListener showListener;
    public RewardAd rewardAd;
    public HuaweiAdsInitializer adSdk;
    public RsaSignatureVerifier signatureVerifier;

    @Override
    public final void show(Activity context) {
        HuaweiAdsInitializer.getInstance().initialize(context);

        RequestOptionsHelper eventTracker = this.eventTracker;
        boolean testMode = this.testMode;
        eventTracker.applyRequestOptions(this.adNetworkName, this.appServices, testMode);

        HuaweiRewardLoadListener loadListener = this.loadListener;
        // Each call builds a fresh RewardAd for the placement id and stores it in rewardAd only
        // after loading has been started.
        RewardAd rewardedAd = new RewardAd(context, this.placementData.getPlacement());
        rewardedAd.setImmersive(true);
        // The ad shows in immersive mode, and its video starts with sound rather than muted.
        rewardedAd.setVideoConfiguration((new VideoConfiguration.Builder())
                .setStartMuted(false)
                .build());
        rewardedAd.loadAd((new AdParam.Builder()).build(), loadListener);

        // Loading is asynchronous, so showAd must still check isLoaded on this stored instance.
        this.rewardAd = rewardedAd;
    }

    /** The Huawei reward arrived: the close that follows reports the ad as rewarded. */
    public final void dispatchRewarded() {
        this.showData = Boolean.TRUE;
    }

    @Override
    public final void showAd(Activity context) {
        RewardAd rewardAd = this.rewardAd;

        if ( rewardAd != null && rewardAd.isLoaded() ) {
            // Clears any reward left from an earlier display; dispatchRewarded sets it again if
            // this display earns a reward.
            this.showData = null;
            dispatchClose();
            this.rewardAd.show(context, this.showListener);
        } else {
            // If no ad is stored or it has not finished loading, error code 1 is reported and
            // nothing is shown.
            this.dispatchError(new AdError2(1, "Huawei rewarded ad is not ready."));
        }
    }

    @Override
    public final void load() {
        RewardAd rewardAd = this.rewardAd;
        if (rewardAd != null) {
            // Releases the Huawei ad before the field is cleared, so a later showAd reports not
            // ready until show() loads another ad.
            rewardAd.destroy();
        }
        this.rewardAd = null;
    }

    public HuaweiRewardedAdapter(String websitePropertyId, String adNetworkName, boolean testMode, int networkPriorityNumber, List fillFrequencies, AppServices appServices, AdConfig2 adConfig, AdEventTracker eventTracker, double matchingMask) {
        super(websitePropertyId, adNetworkName, testMode, networkPriorityNumber, fillFrequencies, appServices, adConfig, eventTracker, matchingMask);
    }
}

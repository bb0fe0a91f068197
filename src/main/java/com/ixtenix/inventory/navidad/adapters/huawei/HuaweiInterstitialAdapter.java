/*
 * Interstitial adapter for the HMS ads SDK. show() initializes the SDK, applies request options,
 * then creates and starts loading an InterstitialAd with sound on and keeps it in interstitialAd.
 * showInterstitial presents that ad only once the SDK reports it loaded, and load() drops the
 * reference.
 */
package com.ixtenix.inventory.navidad.adapters.huawei;

import app.async.AdConfig2;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;

import java.util.List;

import interstitial.BaseInterstitialAd;

import ads.navidad.loaders.AppServices;

import app.ads.huawei.HuaweiAdListener;
import app.ads.huawei.HuaweiAdsInitializer;
import app.ads.huawei.RequestOptionsHelper;

import app.navidad.events.AdEventTracker;

import flow.AdError2;

import app.signature.RsaSignatureVerifier;

public final class HuaweiInterstitialAdapter extends BaseInterstitialAd {
    public HuaweiAdsInitializer initializer;
    public RequestOptionsHelper requestOptionsHelper;
    public HuaweiPlacementData placementData;
    public RsaSignatureVerifier signatureVerifier;
    public InterstitialAd interstitialAd;
    public HuaweiAdListener adListener;

    public HuaweiInterstitialAdapter(String adNetworkName, String adUnitId, boolean enabled, int priority, List filters, AppServices appServices, AdConfig2 adProcessor, AdEventTracker adEventTracker, double bidFloorValue) {
        super(adNetworkName, adUnitId, enabled, priority, filters, appServices, adProcessor, adEventTracker, bidFloorValue);
    }

    @Override
    public final void show(Activity activity) {
        HuaweiAdsInitializer.getInstance().initialize(activity);
        RequestOptionsHelper.setRequestOptions(adNetworkName, appServices, testMode);
        HuaweiAdListener adListener = this.adListener;

        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdId(placementData.getPlacement());
        ad.setAdListener(adListener);
        // setStartMuted(false) makes video creatives start with sound.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(false)
                .build();
        ad.setVideoConfiguration(videoConfiguration);
        AdParam request = new AdParam.Builder().build();
        ad.loadAd(request);
        interstitialAd = ad;
    }

    @Override
    public final void load() {
        this.interstitialAd = null;
    }

    @Override
    public final void showInterstitial(Activity activity) {
        // This covers both show() never having run and a load still pending; either case reports
        // error code 1 instead of presenting.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            dispatchError(new AdError2(1, "Huawei interstitial ad is not ready yet."));
        } else {
            // dispatchClose is sent before the SDK presents the ad.
            dispatchClose();
            interstitialAd.show(activity);
        }
    }
}

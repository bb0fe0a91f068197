/*
 * Banner adapter for the HMS ads SDK, built on TimedBannerAd. show() initializes the SDK for the
 * activity, applies request options, creates a BannerView with the parsed placement id and the
 * adapter's listener, starts its load and keeps the view. createView hands that view back, load()
 * destroys and drops it, and getResumeShowMode reads its size. getShowMode returns FIT_PARENT only
 * when adaptive banners are on in the network settings and the payload does not disable them.
 */
package com.ixtenix.inventory.navidad.adapters.huawei;

import app.async.AdConfig2;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.ixtenix.inventory.api.core.AdUnits;

import java.util.List;

import ads.display.TimedBannerAd;

import ads.navidad.loaders.AppServices;

import ad.adapter.callback.IbaState;

import app.ads7.AdSlotData;

import app.ads.huawei.HuaweiAdListener;
import app.ads.huawei.HuaweiAdsInitializer;
import app.ads.huawei.RequestOptionsHelper;

import app.navidad.events.AdEventTracker;

import flow.AdError2;

import app.signature.RsaSignatureVerifier;

import ads.format.AdShowMode;

public final class HuaweiBannerAdapter extends TimedBannerAd {
    public HuaweiAdsInitializer initializer;
    public RequestOptionsHelper requestOptionsHelper;
    public HuaweiPlacementData placementData;
    public RsaSignatureVerifier signatureVerifier;
    public HuaweiPayloadData payloadData;
    public BannerView bannerView;
    public HuaweiAdListener adListener;

    public HuaweiBannerAdapter(String adNetworkName, String adUnitId, boolean enabled, int priority, int finalTimeout, int finalRetryAttempts, List filters, AppServices appServices, AdConfig2 adProcessor, AdEventTracker adEventTracker, double bidFloorValue) {
        super(adNetworkName, adUnitId, enabled, priority, finalTimeout, finalRetryAttempts, filters, appServices, adProcessor, adEventTracker, bidFloorValue);
    }

    @Override
    public final void load() {
        // Destroys any earlier view before dropping the reference, so the SDK can release it.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = null;
    }

    @Override
    public final View createView() {
        // With a view present it signals dispatchClose and returns the view; otherwise it reports
        // error code 3 and returns null.
        if (bannerView != null) {
            dispatchClose();
        } else {
            dispatchError(new AdError2(3, "Huawei banner ad is incomplete."));
        }

        return bannerView;
    }

    @Override
    public final void show(Activity activity) {
        // Counts every show call; getSettings reports this count.
        displayCount.incrementAndGet();
        HuaweiAdsInitializer.getInstance().initialize(activity);
        RequestOptionsHelper.setRequestOptions(adNetworkName, appServices, testMode);
        HuaweiAdListener adListener = this.adListener;

        BannerView view = new BannerView(activity);
        view.setAdId(placementData.getPlacement());
        view.setAdListener(adListener);
        // Always requests the fixed 360x57 banner size.
        view.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        view.loadAd(new AdParam.Builder().build());
        bannerView = view;
    }

    /**
     * Packs state into AdSlotData: the show count goes in width, retryCount in priority, the
     * network name in imageUrl, and the assigned or default unit id in label. height is -1,
     * duration is 1, and both flags are false.
     */
    @Override
    public final AdSlotData getSettings() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        int count = displayCount.get();
        AdUnits adUnits = this.adUnits;
        // Falls back to the default banner unit when none is assigned.
        String unitId = (adUnits == null ? AdUnits.DEFAULT_BANNER : adUnits).getId();
        int retries = retryCount;
        AdSlotData settings = new AdSlotData();
        settings.width = count;
        settings.height = -1;
        settings.imageUrl = adNetworkName;
        settings.position = ibaState;
        settings.priority = retries;
        settings.duration = 1;
        settings.enabled = false;
        settings.visible = false;
        settings.label = unitId;
        settings.callback = networkConfig;
        return settings;
    }

    @Override
    public final AdShowMode getShowMode(Activity activity) {
        // Boolean.TRUE.equals treats a null payload flag as not disabled.
        if (appServices.network.getSettings().adaptiveBannersEnabled && !Boolean.TRUE.equals(payloadData.getDisableAdaptiveBanners())) {
            return AdShowMode.FIT_PARENT;
        }
        return AdShowMode.NORMAL;
    }

    @Override
    public final AdShowMode getResumeShowMode(Activity activity) {
        // Uses the banner's height but never less than 50, and 50 when there is no view. For
        // example, a height of 57 stays 57 and 32 becomes 50.
        int height = bannerView != null ? Math.max(bannerView.getBannerAdSize().getHeight(), 50) : 50;
        AdShowMode showMode = AdShowMode.MAX_ADAPTIVE;
        // MAX_ADAPTIVE is a single enum constant, so this maxHeight is seen by every other holder
        // of that constant.
        showMode.maxHeight = height;
        return showMode;
    }
}

/*
 * Native ad adapter for the HMS ads SDK. show() initializes the SDK and starts a NativeAdLoader
 * for the placement, using the native-loaded dispatcher and ad listener that the factory assigns.
 * Once nativeAd is set, loadAd fills views taken from an ItemUnlocker, registers them on an
 * inflated NativeView with a media view, and adds that view to the container. onLoaded destroys
 * the held ad, and load() clears the reference.
 */
package com.ixtenix.inventory.navidad.adapters.huawei;

import app.dispatch.DispatchHandler;

import app.async.AdConfig2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.List;

import ads.core.AbstractAdLoader;

import ad.adapter.callback.AdEventListener;

import app.storage.ItemUnlocker;

import ads.navidad.loaders.AppServices;

import app.ads.huawei.HuaweiAdListener;
import app.ads.huawei.HuaweiAdsInitializer;
import app.ads.huawei.RequestOptionsHelper;

import app.navidad.events.AdEventTracker;

import flow.AdError2;

import app.signature.RsaSignatureVerifier;

public final class HuaweiNativeAdapter extends AbstractAdLoader {
    public DispatchHandler nativeLoadListener;
    public HuaweiAdsInitializer initializer;
    public RequestOptionsHelper requestOptionsHelper;
    public HuaweiPlacementData placementData;
    public RsaSignatureVerifier signatureVerifier;
    public NativeAd nativeAd;
    public HuaweiAdListener adListener;

    public HuaweiNativeAdapter(String adNetworkName, String adUnitId, boolean enabled, int priority, List filters, AppServices appServices, AdConfig2 adProcessor, AdEventTracker adEventTracker, Double bidFloorValue) {
        super(adNetworkName, adUnitId, enabled, priority, filters, appServices, adProcessor, adEventTracker, bidFloorValue);
    }

    @Override
    public final void onLoaded() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public final void load() {
        nativeAd = null;
    }

    @Override
    public final void loadAd(Activity activity, AdEventListener adEventListener, ItemUnlocker itemUnlocker) {
        // With no ad held it reports error code 4 and touches no views.
        if (nativeAd == null) {
            dispatchError(new AdError2(4, "Huawei native ad is not ready."));
            return;
        }
        // Views come from ItemUnlocker fields by position: unlockedCandles is the icon, dbHelper
        // the container, unlockedSnacks the headline, context the button and openDatabase the
        // description. Each cast throws ClassCastException if its field holds another type.
        ImageView iconView = (ImageView) itemUnlocker.unlockedCandles;
        ViewGroup adViewBanner = (LinearLayout) itemUnlocker.dbHelper;
        TextView headlineView = (TextView) itemUnlocker.unlockedSnacks;
        TextView ctaButton = (Button) itemUnlocker.context;
        TextView descText = (TextView) itemUnlocker.openDatabase;

        // The icon is optional; without a drawable the icon view is left unchanged.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Title and call to action are both required. If either is missing, error code 3 is
        // reported after the icon, and possibly the headline, have already been set.
        if (nativeAd.getTitle() == null) {
            dispatchError(new AdError2(3, "nativeAd headline empty, returning false"));
            return;
        }

        headlineView.setText(nativeAd.getTitle());

        if (nativeAd.getCallToAction() == null) {
            dispatchError(new AdError2(3, "nativeAd callToAction empty, returning false"));
            return;
        }

        ctaButton.setText(nativeAd.getCallToAction());

        // A missing description hides its view instead of failing.
        if (nativeAd.getDescription() != null) {
            descText.setText(nativeAd.getDescription());
        } else {
            descText.setVisibility(View.GONE);
        }

        // Sent only once every required field is present, before the NativeView is built.
        dispatchClose();

        NativeAd nativeAd = this.nativeAd;

        NativeView nativeAdView = (NativeView) activity.getLayoutInflater().inflate(R.layout.huawei_native_ad_small_media, null);
        // The icon view is registered only when it holds a drawable, so an ad without an icon does
        // not register an empty view.
        if (iconView != null && iconView.getDrawable() != null) {
            nativeAdView.setIconView(iconView);
        }
        nativeAdView.setTitleView(headlineView);
        nativeAdView.setCallToActionView(ctaButton);
        nativeAdView.setDescriptionView(descText);
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.media_view_1));
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        nativeAdView.setNativeAd(nativeAd);
        // Each successful call adds another NativeView to the container; this method removes none
        // of the earlier ones.
        adViewBanner.addView(nativeAdView);
    }

    /**
     * Loading starts here, and results arrive through nativeLoadListener and adListener, so the
     * factory must set both before this runs.
     */
    @Override
    public final void show(Activity activity) {
        HuaweiAdsInitializer.getInstance().initialize(activity);
        RequestOptionsHelper.setRequestOptions(adNetworkName, appServices, testMode);
        HuaweiAdListener adListener = this.adListener;
        DispatchHandler nativeLoadListener = this.nativeLoadListener;

        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(1)
                .build();
        NativeAdLoader loader = new NativeAdLoader.Builder(activity, placementData.getPlacement())
                .setNativeAdLoadedListener(nativeLoadListener)
                .setAdListener(adListener)
                .setNativeAdOptions(adConfiguration)
                .build();

        // These creative type codes are passed unchanged as the request's list of detailed
        // creative types.
        ArrayList<Integer> creativeTypes = new ArrayList<>();
        creativeTypes.add(909);
        creativeTypes.add(903);
        creativeTypes.add(913);
        creativeTypes.add(905);

        AdParam.Builder builder = new AdParam.Builder();
        builder.setDetailedCreativeTypeList(creativeTypes);
        loader.loadAd(builder.build());
    }
}

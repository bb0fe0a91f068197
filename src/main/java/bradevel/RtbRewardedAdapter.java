/*
 * Rewarded counterpart of the RTB interstitial adapter. show() loads the last bid that lists this
 * provider among its renderer ids through the InterstitialRenderer, and showAd() either fails on
 * an expired first bid or reports shown and starts the renderer through AdBridge. Renderer errors
 * are reported as load failures through onAdEvent, and load() releases the renderer, after which
 * show() fails with code 9. reset() closes the ad while passing on the base class's loading value.
 */
package bradevel;

import billing.BillingView;

import flow.AdError2;

import app.async.AdConfig2;

import app.ads.AdEnums;

import app.ads.bidding.AdBridge;


import app.navidad.events.AdEventTracker;

import ads.navidad.loaders.AppServices;

import ads.rtb.RtbBidLifecycle;

import ad.renderer.AdEventListener;

import ad.renderer.AdPlayerControls;

import ad.renderer.InterstitialRenderer;

import ad.selection.SelectionState2;

import ad.bid.InventoryRequest;

import app.ads4.BaseFullpageAd;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

public final class RtbRewardedAdapter extends BaseFullpageAd implements AdEventListener, RtbBidLifecycle, AdPlayerControls {
    public final RtbAdapterPayload payload;
    public final AdBridge rendererHelper;
    /**
     * Mutable, because load() releases it and sets it to null.
     */
    public InterstitialRenderer renderer;

    public RtbRewardedAdapter(String providerId, String networkName, boolean isDebug, int timeoutMs, RtbAdapterPayload rtbAdapterPayload, ArrayList impTrackers,
            AppServices appServices, AdConfig2 adConfig2, AdEventTracker adEventTracker, InterstitialRenderer interstitialRenderer, AdBridge rendererHelper, double bannerHeightPx) {
        super(providerId, networkName, isDebug, timeoutMs, impTrackers, appServices, adConfig2, adEventTracker, bannerHeightPx);
        this.payload = rtbAdapterPayload;
        this.rendererHelper = rendererHelper;
        this.renderer = interstitialRenderer;
    }

    @Override
    public final void show(Activity activity) {
        InventoryRequest adapter = null;
        SelectionState2 response = this.adResponse;
        // Unlike the interstitial adapter there is no isEmpty check, but an empty list simply
        // finds no match and ends in error code 7.
        if (response != null && response.getAdapters() != null) {
            // The last bid whose renderer ids include this provider is used
            for (InventoryRequest candidate : response.getAdapters()) {
                // Matching bids overwrite one another, so the last one in list order is loaded.
                if (candidate != null && candidate.bidderPayload != null && candidate.bidderPayload.getRendererIds() != null && candidate.bidderPayload.getRendererIds().contains(this.adProviderId)) {
                        adapter = candidate;
                }
            }
        }
        if (adapter != null) {
            if (adapter.timeoutFactor > 0.0d) {
                // A non-positive timeout factor leaves the existing score in place.
                this.score = adapter.timeoutFactor;
            }

            if (this.renderer != null) {
                this.rendererHelper.getClass();
                this.renderer.loadAd(adapter, activity, this);
            } else {
                // Error code 9 is used once load() has released the renderer.
                this.notifyLoadFailed(new AdError2(9, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else {
            this.notifyLoadFailed(new AdError2(7, "Failed to load ad for RTB renderer."));
        }
    }

    @Override
    public final void onAdEvent(int i, String str) {
        // The renderer's error code is passed on, and its message is prefixed with
        // "CreativeLoadFail - ".
        super.notifyLoadFailed(new AdError2(i, AdEnums.concat2("CreativeLoadFail - ", str)));
    }

    @Override
    public final Object awaitBid(Continuation continuation) {
        return null;
    }

    @Override
    public final void showAd(Activity activity) {
        // The expiry check uses the response's first bid, not necessarily the one chosen in
        // show().
        if (this.adResponse != null && this.adResponse.getFirstAdapter() != null && this.adResponse.getFirstAdapter().isExpired()) {
            // Error code 2 reports an expired bid, and in that case the renderer is not started.
            AdError2 bitMask = new AdError2(2, "RtbRenderer Rewarded ad bid expiration reached");
            super.notifyShowFailed(bitMask);
        } else {
            // Shown is reported first, then the renderer is started with this adapter as its
            // listener.
            super.notifyShown();
            this.rendererHelper.getClass();
            AdBridge.startWithActivity(this.renderer, this);
        }
    }

    @Override
    public final void loadUrl(String str) {
        // The given string is reported as a show failure with code 4.
        this.notifyShowFailed(new AdError2(4, str));
    }

    @Override
    public final void load() {
        // Releases the renderer and clears the field, so later show() calls report code 9.
        this.rendererHelper.getClass();
        if (this.renderer != null) this.renderer.release();
        this.renderer = null;
    }

    @Override
    public final void reset() {
        // Passes the base class's loading value as the payload and true as the flag when reporting
        // the close.
        this.notifyAdClosed(super.loading, true);
    }

    @Override
    public final void onBidExpired() {
    }

    @Override
    public final HashMap getExtras() {
        // Returns a BillingView of the first bid when one exists, otherwise an empty map.
        if (super.adResponse != null && super.adResponse.getFirstAdapter() != null) {
            InventoryRequest adapter = super.adResponse.getFirstAdapter();
            return new BillingView(adapter);
        }

        return new HashMap<>();
    }

    @Override
    public final Map getProperties() {
        HashMap properties = new HashMap<>();
        // The single property is the payload's price threshold, keyed "kvtT".
        properties.put("kvtT", payload.getPriceThreshold());

        return properties;
    }
}

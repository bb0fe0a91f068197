/*
 * Wraps a real-time-bidding result as a timed banner-style ad that supplies no view of its own.
 * getSettings builds slot data in which only two fields vary: the ad unit id and the network name.
 * show posts a dispatch task tagged 27 to the executor, carrying the response's high price when a
 * response exists. load releases any held renderer and drops the reference. Bidders come from the
 * payload, and getWinningContext returns the public bid field, which is null until set from
 * outside.
 */
package ads.rtb2;

import ads.display.TimedBannerAd;

import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import ad.bid.InventoryRequest;
import app.ads.bidding.AdBridge;
import ad.adapter.callback.IbaState;
import app.navidad.events.AdEventTracker;
import ads.navidad.loaders.AppServices;
import placement.AdPlacement;
import ad.renderer.InterstitialRenderer;
import ads.rtb.RtbWinnerProvider;
import ad.selection.SelectionState2;
import app.ads7.AdSlotData;
import app.task.DispatchTask;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import java.util.ArrayList;
import java.util.Map;

public final class RtbInterstitialAd extends TimedBannerAd implements RtbWinnerProvider {

    public final RtbAdapterPayload payload;
    public InventoryRequest bid;
    public final AdBridge tracker;
    public InterstitialRenderer resource;
    public final AdPlacement settings;

    public RtbInterstitialAd(String str, String str2, boolean z, int i, int i2, int i3, RtbAdapterPayload rtbAdapterPayload, ArrayList arrayList, AppServices appServices, AdConfig2 adConfig2, AdEventTracker adEventTracker, InterstitialRenderer interstitialRenderer, AdBridge adBridge, AdPlacement adPlacement, double d) {
        super(str, str2, z, i, i2, i3, arrayList, appServices, adConfig2, adEventTracker, d);
        this.payload = rtbAdapterPayload;
        this.tracker = adBridge;
        this.resource = interstitialRenderer;
        this.settings = adPlacement;
    }

    @Override
    public final View createView() {
        return null;
    }

    @Override
    public final AdSlotData getSettings() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        AdUnits adUnits = this.adUnits;
        // Falls back to the response's ad unit when none is set directly; if adResponse is also
        // null, this throws NullPointerException.
        if (adUnits == null) {
            adUnits = this.adResponse.getAdUnit();
        }
        String adUnitId = adUnits.getId();
        AdSlotData adSlotData = new AdSlotData();
        // Width, height, priority, duration and both flags are fixed constants here, so every call
        // gives the same values apart from the label and imageUrl.
        adSlotData.width = -1;
        adSlotData.height = -1;
        adSlotData.callback = this.networkConfig;
        adSlotData.position = ibaState;
        adSlotData.priority = 0;
        adSlotData.duration = 1;
        adSlotData.visible = false;
        adSlotData.enabled = false;
        adSlotData.label = adUnitId;
        // imageUrl is filled with the network name, not with an address derived from the ad.
        adSlotData.imageUrl = this.adNetworkName;
        return adSlotData;
    }

    @Override
    public final Map getBidders() {
        return this.payload.getBidders();
    }

    @Override
    public final void show(Activity activity) {
        // When adResponse is null, the task gets null as the price instead of the call failing.
        SelectionState2 selectionState = this.adResponse;
        ((CallbackDispatcher) this.taskExecutorService).post(new DispatchTask(this, 27, selectionState != null ? selectionState.getPriceHigh() : null, activity));
    }

    @Override
    public final InventoryRequest getWinningContext() {
        return this.bid;
    }

    @Override
    public final void load() {
        // getClass serves only as a null check: a null tracker throws NullPointerException before
        // the renderer is touched.
        this.tracker.getClass();
        InterstitialRenderer interstitialRenderer = this.resource;
        if (interstitialRenderer != null) {
            interstitialRenderer.release();
        }
        // Cleared after release, so calling load again skips the release step.
        this.resource = null;
    }
}

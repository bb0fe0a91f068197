/*
 * Wraps a real-time-bidding result as a rewarded ad. The constructor passes the shared arguments
 * to the base class and keeps the bidding payload, a bridge, a renderer and a placement. show
 * posts a dispatch task tagged 28 to the executor, carrying the response's high price when
 * present. load releases any held renderer and drops the reference. onHide does nothing.
 * getBidders reads from the payload, and getWinningContext returns the public bid field, which is
 * null unless assigned from outside.
 */
package ads.rtb2;

import rewarded.BaseRewardedAd;

import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import app.ads.bidding.AdBridge;
import app.navidad.events.AdEventTracker;
import app.task.DispatchTask;
import ad.bid.InventoryRequest;
import ad.renderer.InterstitialRenderer;
import ad.selection.SelectionState2;
import ads.navidad.loaders.AppServices;
import placement.AdPlacement;
import ads.rtb.RtbWinnerProvider;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import java.util.ArrayList;
import java.util.Map;

public final class RtbRewardedAd extends BaseRewardedAd implements RtbWinnerProvider {

    public final RtbAdapterPayload payload;
    public InventoryRequest bid;
    public final AdBridge tracker;
    public InterstitialRenderer resource;
    public final AdPlacement settings;

    public RtbRewardedAd(String str, String str2, boolean z, int i, RtbAdapterPayload rtbAdapterPayload, ArrayList arrayList, AppServices appServices, AdConfig2 adConfig2, AdEventTracker adEventTracker, InterstitialRenderer interstitialRenderer, AdBridge adBridge, AdPlacement adPlacement, double d) {
        super(str, str2, z, i, arrayList, appServices, adConfig2, adEventTracker, d);
        this.payload = rtbAdapterPayload;
        this.tracker = adBridge;
        this.resource = interstitialRenderer;
        this.settings = adPlacement;
    }

    @Override
    public final void onHide(Activity activity) {
    }

    @Override
    public final Map getBidders() {
        return this.payload.getBidders();
    }

    @Override
    public final void show(Activity activity) {
        // When adResponse is null, the task gets null as the price instead of the call failing.
        SelectionState2 selectionState = this.adResponse;
        ((CallbackDispatcher) this.taskExecutorService).post(new DispatchTask(this, 28, selectionState != null ? selectionState.getPriceHigh() : null, activity));
    }

    @Override
    public final InventoryRequest getWinningContext() {
        return this.bid;
    }

    @Override
    public final void load() {
        // getClass acts only as a null check: a null tracker throws NullPointerException before
        // any release.
        this.tracker.getClass();
        InterstitialRenderer interstitialRenderer = this.resource;
        if (interstitialRenderer != null) {
            interstitialRenderer.release();
        }
        // Cleared after release, so a repeat call skips the release step.
        this.resource = null;
    }
}

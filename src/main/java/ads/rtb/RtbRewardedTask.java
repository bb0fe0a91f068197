/*
 * Runs an RtbRendererAdapter's rewarded load as two posted steps. Mode 0 builds the winning bid
 * from the owner's adResponse and payload, stores it in the owner's bid field and posts mode 1
 * through postOnMainThread. Mode 1 checks that bid and asks the owner's renderer to load it. Both
 * modes read and write the owner's fields directly, so mode 1 relies on mode 0 having stored a
 * non-null bid.
 */
package ads.rtb;

import flow.AdError2;

import app.async.CallbackDispatcher;

import android.app.Activity;

import ad.selection.SelectionState2;

import ad.bid.InventoryRequest;

import app.rtb.device.RtbConfig;

import ad.renderer.InterstitialRenderer;

import app.io2.NetworkUtils;

import ads.format.AdFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RtbRewardedTask implements Runnable {
    public final Activity val$context;
    /**
     * 0 builds the bid; any other value runs the load step.
     */
    public final int mode;
    public final RtbRendererAdapter owner;

    public RtbRewardedTask(RtbRendererAdapter rtbRendererAdapter, Activity activity, int i) {
        this.mode = i;
        this.owner = rtbRendererAdapter;
        this.val$context = activity;
    }

    // Mode 0 resolves the winning bid, then schedules mode 1 to load its creative.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // adResponse must be non-null here; its entry map and events feed the RtbConfig.
                SelectionState2 selectionState2 = this.owner.adResponse;
                LinkedHashMap linkedHashMap = selectionState2.getEntryMap();
                ArrayList arrayList = selectionState2.getEvents();
                RtbRendererAdapter rtbRendererAdapter = this.owner;
                RtbConfig rtbConfig = new RtbConfig(rtbRendererAdapter.appServices, rtbRendererAdapter.adNetworkName, rtbRendererAdapter.testMode, linkedHashMap, null, arrayList);
                Activity activity = this.val$context;
                // The owner's presenter builds a rewarded-format response at the screen size in
                // dp, passing the owner's loader; the result must be non-null because its
                // timeoutFactor is read next.
                this.owner.bid = this.owner.presenter.buildRtbResponse(activity, AdFormat.REWARDED, this.owner.adNetworkName, this.owner.payload, NetworkUtils.getScreenSizeDp(activity), this.owner.adProviderId, this.owner.loader, rtbConfig, selectionState2);
                double d = this.owner.bid.timeoutFactor;
                // A positive timeoutFactor replaces the owner's score, while 0 or a negative value
                // leaves it as it was.
                if (d > 0.0d) {
                    this.owner.score = d;
                }
                ((CallbackDispatcher) this.owner.taskExecutorService).postOnMainThread(new RtbRewardedTask(this.owner, activity, 1));
                return;
            default:
                InventoryRequest inventoryRequest = this.owner.bid;
                // A non-null config error ends the load with code 7, copying its message, cid and
                // namespace.
                AdError2 adError2 = inventoryRequest.getConfig();
                if (adError2 != null) {
                    this.owner.dispatchCallback(new AdError2(7, (String) adError2.message, (String) adError2.cid, (String) adError2.namespace));
                    return;
                }
                // If this check on the bid and the owner returns false, the load ends with code 7.
                if (!com.bumptech.glide.e.o(inventoryRequest, this.owner)) {
                    this.owner.dispatchCallback(new AdError2(7, "Rtb winning context is null"));
                    return;
                }
                InterstitialRenderer interstitialRenderer = this.owner.renderer;
                // A null renderer gives code 9 instead of a load.
                if (interstitialRenderer != null) {
                    this.owner.presenter.getClass();
                    interstitialRenderer.loadAd(inventoryRequest, this.val$context, this.owner);
                    return;
                } else {
                    this.owner.dispatchCallback(new AdError2(9, "O7InventoryRendererAdapter already cleaned up"));
                    return;
                }
        }
    }
}

/*
 * Runs RtbBannerRenderer's load as two posted steps. Mode 0 builds the winning bid from the
 * owner's adResponse and payload, stores it in the owner's winningContext and posts mode 1 through
 * postOnMainThread. Mode 1 checks that bid and asks the owner's renderer to load it. Both modes
 * work on the owner's fields directly, so mode 1 relies on mode 0 having stored a non-null
 * winningContext.
 */
package ads.rtb;

import flow.AdError2;

import app.async.CallbackDispatcher;

import android.app.Activity;

import ad.selection.SelectionState2;

import ad.bid.InventoryRequest;

import app.rtb.device.RtbConfig;

import ad.renderer.InterstitialRenderer;

import app.ads.model.AdSize;

import ads.format.AdFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RtbLoadTask implements Runnable {
    public final Activity val$activity;
    /**
     * 0 builds the bid; any other value runs the load step.
     */
    public final int mode;
    public final RtbBannerRenderer owner;

    public RtbLoadTask(RtbBannerRenderer rtbBannerRenderer, Activity activity, int i) {
        this.mode = i;
        this.owner = rtbBannerRenderer;
        this.val$activity = activity;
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
                RtbBannerRenderer rtbBannerRenderer = this.owner;
                RtbConfig rtbConfig = new RtbConfig(rtbBannerRenderer.appServices, rtbBannerRenderer.adNetworkName, rtbBannerRenderer.testMode, linkedHashMap, null, arrayList);
                RtbBannerRenderer rtbBannerRenderer2 = this.owner;
                // The banner format is always requested at a fixed 320 by 50 size, and the result
                // must be non-null because its timeoutFactor is read next.
                rtbBannerRenderer2.winningContext = rtbBannerRenderer2.rtbAdapter.buildRtbResponse(this.val$activity, AdFormat.BANNER, rtbBannerRenderer2.adNetworkName, rtbBannerRenderer2.payload, new AdSize(320, 50), this.owner.adProviderId, this.owner.bidHandler, rtbConfig, selectionState2);
                double d = this.owner.winningContext.timeoutFactor;
                // A positive timeoutFactor replaces the owner's score, so 2.0 replaces it while 0
                // or a negative value keeps the score given to the constructor.
                if (d > 0.0d) {
                    this.owner.score = d;
                }
                ((CallbackDispatcher) this.owner.taskExecutorService).postOnMainThread(new RtbLoadTask(this.owner, this.val$activity, 1));
                return;
            default:
                InventoryRequest inventoryRequest = this.owner.winningContext;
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
                // renderer is null after the owner's load call, and that case gives code 9 instead
                // of a load.
                if (interstitialRenderer != null) {
                    this.owner.rtbAdapter.getClass();
                    interstitialRenderer.loadAd(inventoryRequest, this.val$activity, this.owner);
                    return;
                } else {
                    this.owner.dispatchCallback(new AdError2(9, "O7InventoryRendererAdapter already cleaned up"));
                    return;
                }
        }
    }
}

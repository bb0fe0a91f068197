/*
 * Chooses or builds the winning InventoryRequest in show and has InterstitialRenderer load it with
 * this object as listener, then showInterstitial checks that same bid before starting the renderer
 * through AdBridge. winningContext is the shared state: RtbInterstitialTask writes it along with
 * score, and showInterstitial, onAdClosed and onAdEvent read it. load releases and clears
 * renderer, after which the load paths end in the code-9 error. Failures leave through
 * dispatchCallback, dispatchError or loadUrl with codes 2, 4, 7 and 9.
 */
package ads.rtb;

import flow.AdError2;

import app.async.CallbackDispatcher;
import app.async.AdConfig2;

import interstitial.BaseInterstitialAd;

import app.navidad.events.AdEventTracker;

import ad.renderer.AdEventListener;
import ad.renderer.AdPlayerControls;
import ad.renderer.InterstitialRenderer;

import ad.adapter.callback.IbaState;

import ad.bid.InventoryRequest;

import ads.navidad.loaders.AppServices;

import app.ads.bidding.AdBridge;

import app.ads7.AdSlotData;


import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import ad.selection.SelectionState2;

import android.app.Activity;

import placement.AdPlacement;

import kotlin.coroutines.Continuation;

import app.ads.AdEnums;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interstitial for an RTB bid. show loads a preselected bid or posts the two-step task, and
 * showInterstitial displays it.
 */
public final class RtbInterstitialRenderer extends BaseInterstitialAd implements RtbWinnerProvider, RtbBidLifecycle, AdEventListener, AdPlayerControls {
    /**
     * Supplies getBidders and the price threshold in getExtras, and is passed to buildRtbResponse
     * by RtbInterstitialTask.
     */
    public RtbAdapterPayload payload;
    /**
     * The bid being shown, set by show or by RtbInterstitialTask mode 0; showInterstitial rejects
     * it when it is null or expired.
     */
    public InventoryRequest winningContext;
    /**
     * Loads the creative in show and the task, and is started by showInterstitial; load releases
     * it and sets it to null.
     */
    public InterstitialRenderer renderer;
    public AdBridge rtbAdapter;
    public AdPlacement bidHandler;

    @Override
    public final void show(Activity activity) {
        SelectionState2 selectionState2 = this.adResponse;
        if (selectionState2 != null) {
            List list = selectionState2.getAdapters();
            // Unlike the banner, an empty adapters list skips this branch and falls through to
            // building a bid.
            if (list != null && !list.isEmpty()) {
                // Pick the last preselected bid whose bidder lists this renderer
                InventoryRequest inventoryRequest = null;
                // The last bid whose bidder payload names this adProviderId among its renderer ids
                // wins; bids without a payload or an id list are skipped.
                for (InventoryRequest inventoryRequest2 : (List<InventoryRequest>) this.adResponse.getAdapters()) {
                    if (inventoryRequest2 != null) {
                        RtbBidderPayload bidderPayload = inventoryRequest2.bidderPayload;
                        if (bidderPayload != null && bidderPayload.getRendererIds() != null && inventoryRequest2.bidderPayload.getRendererIds().contains(this.adProviderId)) {
                            inventoryRequest = inventoryRequest2;
                        }
                    }
                }
                InterstitialRenderer interstitialRenderer = this.renderer;
                if (interstitialRenderer != null && inventoryRequest != null) {
                    // Throws NullPointerException if rtbAdapter is null, before winningContext
                    // changes.
                    this.rtbAdapter.getClass();
                    this.winningContext = inventoryRequest;
                    interstitialRenderer.loadAd(inventoryRequest, activity, this);
                    return;
                }
                // Reached when load has cleared the renderer or when no bid in the list matched.
                dispatchCallback(new AdError2(9, "O7InventoryRendererAdapter already cleaned up"));
                return;
            }
        }
        // A bid is built only once: when winningContext is already set, show reports code 7
        // instead of posting RtbInterstitialTask again.
        if (this.winningContext == null) {
            ((CallbackDispatcher) this.taskExecutorService).post(new RtbInterstitialTask(this, activity, 0));
        } else {
            dispatchCallback(new AdError2(7, "Failed to load ad for RTB renderer."));
        }
    }

    @Override
    public final InventoryRequest getWinningContext() {
        return this.winningContext;
    }

    @Override
    public final AdSlotData getSettings() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        AdUnits adUnit = this.adUnits;
        // Uses adUnits if set, otherwise the unit in adResponse; if both are null this throws
        // NullPointerException.
        String id = (adUnit == null ? this.adResponse.getAdUnit() : adUnit).getId();
        AdSlotData adSlotData = new AdSlotData();
        adSlotData.width = -1;
        adSlotData.height = -1;
        adSlotData.imageUrl = this.adNetworkName;
        adSlotData.position = ibaState;
        adSlotData.priority = 0;
        adSlotData.duration = 1;
        adSlotData.visible = false;
        adSlotData.enabled = false;
        adSlotData.label = id;
        adSlotData.callback = this.networkConfig;
        return adSlotData;
    }

    @Override
    public final void reset() {
        // The interstitial passes true where the banner passes false.
        dispatchShow(null, true);
    }

    @Override
    public final Map getBidders() {
        return this.payload.getBidders();
    }

    @Override
    public final Object awaitBid(Continuation continuation) {
        // Never supplies a bid; the continuation is ignored and null is returned at once.
        return null;
    }

    @Override
    public final void onBidExpired() {
    }

    @Override
    public final HashMap getExtras() {
        HashMap hashMap = new HashMap();
        // Holds only the payload's price threshold.
        hashMap.put("kvtT", this.payload.getPriceThreshold());
        return hashMap;
    }

    @Override
    public final void load() {
        // rtbAdapter is null-checked first, then the renderer is released and dropped, so later
        // shows and task loads report code 9.
        this.rtbAdapter.getClass();
        InterstitialRenderer interstitialRenderer = this.renderer;
        if (interstitialRenderer != null) {
            interstitialRenderer.release();
        }
        this.renderer = null;
    }

    @Override
    public final void onAdClosed() {
        SelectionState2 selectionState2 = this.adResponse;
        // The winning bid, when adResponse exists, is handed back before the ad state is unlocked.
        if (selectionState2 != null) {
            selectionState2.updateBidderParams(this.winningContext);
        }
        unlockAdState();
    }

    @Override
    public final void loadUrl(String str) {
        dispatchError(new AdError2(4, str));
    }

    @Override
    public final void onAdEvent(int i, String str) {
        SelectionState2 selectionState2 = this.adResponse;
        if (selectionState2 != null) {
            selectionState2.updateBidderParams(this.winningContext);
        }
        // Passes the renderer's code through and prefixes the message with CreativeLoadFail;
        // unlike onAdClosed, it does not unlock the ad state.
        dispatchCallback(new AdError2(i, AdEnums.concat2("CreativeLoadFail - ", str)));
    }

    @Override
    public final void showInterstitial(Activity activity) {
        // The checks run in order: a missing bid gives code 4 through loadUrl, an expired bid
        // gives code 2, and only a live bid reaches the renderer.
        InventoryRequest inventoryRequest = this.winningContext;
        if (inventoryRequest == null) {
            loadUrl("WinningContext null");
            return;
        }
        if (inventoryRequest.isExpired()) {
            dispatchError(new AdError2(2, "Rtb Interstitial ad bid expiration reached"));
            return;
        }
        // dispatchClose runs before the renderer starts, and also before the rtbAdapter null check
        // below.
        dispatchClose();
        this.rtbAdapter.getClass();
        // startWithActivity is static on AdBridge, so the getClass call above only guards against
        // a null rtbAdapter; renderer is passed as it is and may be null after load.
        AdBridge.startWithActivity(this.renderer, this);
    }

    @Override
    public final void play() {
    }

    public RtbInterstitialRenderer(String networkName, String providerId, boolean testMode, int priority, List filters, AppServices appServices, AdConfig2 adConfig, AdEventTracker callbacks, double score) {
        super(networkName, providerId, testMode, priority, filters, appServices, adConfig, callbacks, score);
    }
}

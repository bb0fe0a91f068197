/*
 * Shows an RTB banner: show either takes a matching bid already held in adResponse or posts
 * RtbLoadTask to build one, and in both cases the chosen InventoryRequest lands in winningContext
 * before InterstitialRenderer.loadAd runs with this object as listener. createView, onAdClosed and
 * onAdEvent all read winningContext, so they rely on show or RtbLoadTask having set it first. load
 * releases and clears renderer; after that, show and RtbLoadTask report the code-9 error instead
 * of loading. Failures leave through dispatchCallback, dispatchError or loadUrl with codes 4, 7
 * and 9.
 */
package ads.rtb;

import flow.AdError2;

import app.async.CallbackDispatcher;
import app.async.AdConfig2;

import ads.display.TimedBannerAd;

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
import android.view.View;

import placement.AdPlacement;

import kotlin.coroutines.Continuation;

import app.ads.AdEnums;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RtbBannerRenderer extends TimedBannerAd implements RtbWinnerProvider, RtbBidLifecycle, AdEventListener, AdPlayerControls {
    /**
     * Source of getBidders and of the price threshold in getProperties, and passed unchanged to
     * buildRtbResponse by RtbLoadTask; it must be set before any of those run.
     */
    public RtbAdapterPayload payload;
    public AdPlacement bidHandler;
    /**
     * Builds the bid response in RtbLoadTask; show and load call getClass on it, which throws
     * NullPointerException if it is null.
     */
    public AdBridge rtbAdapter;
    /**
     * Loads and renders the creative; it is null after load, which turns later show and
     * RtbLoadTask calls into the code-9 error and makes createView throw.
     */
    public InterstitialRenderer renderer;
    /**
     * The bid being shown, set by show from a preselected bid or by RtbLoadTask mode 0; once it is
     * non-null, a later show without adapters fails with code 7 instead of building a new bid.
     */
    public InventoryRequest winningContext;

    @Override
    public final void show(Activity activity) {
        SelectionState2 selectionState2 = this.adResponse;
        // The preselected path is taken whenever adResponse has a non-null adapters list, even an
        // empty one.
        if (selectionState2 != null) {
            List list = selectionState2.getAdapters();
            if (list != null) {
                // Pick the last preselected bid whose bidder lists this renderer
                InventoryRequest inventoryRequest = null;
                for (InventoryRequest inventoryRequest2 : (List<InventoryRequest>) list) {
                    if (inventoryRequest2 != null) {
                        RtbBidderPayload bidderPayload = inventoryRequest2.bidderPayload;
                        // Only bids whose bidder payload lists this adProviderId among its
                        // renderer ids qualify, and later matches overwrite earlier ones, so with
                        // matches at positions 0 and 2 the bid at position 2 is used.
                        if (bidderPayload != null && bidderPayload.getRendererIds() != null && inventoryRequest2.bidderPayload.getRendererIds().contains(this.adProviderId)) {
                            inventoryRequest = inventoryRequest2;
                        }
                    }
                }
                InterstitialRenderer interstitialRenderer = this.renderer;
                if (interstitialRenderer != null && inventoryRequest != null) {
                    // getClass here only throws NullPointerException when rtbAdapter is null,
                    // which stops the load before winningContext is touched.
                    this.rtbAdapter.getClass();
                    this.winningContext = inventoryRequest;
                    interstitialRenderer.loadAd(inventoryRequest, activity, this);
                    return;
                }
                // Reached when load has cleared the renderer or when no bid matched, which
                // includes an empty adapters list.
                dispatchCallback(new AdError2(9, "O7InventoryRendererAdapter already cleaned up"));
                return;
            }
        }
        // Without adapters the bid has to be built, and RtbLoadTask mode 0 is posted only if no
        // winning bid exists yet.
        if (this.winningContext == null) {
            ((CallbackDispatcher) this.taskExecutorService).post(new RtbLoadTask(this, activity, 0));
        } else {
            dispatchCallback(new AdError2(7, "Failed to load ad for RTB renderer."));
        }
    }

    @Override
    public final View createView() {
        // The view can only be built once a winning bid exists; otherwise loadUrl reports code 4
        // and null is returned.
        if (this.winningContext == null) {
            loadUrl("WinningContext null");
            return null;
        }
        View createView = this.renderer.createView(this);
        // dispatchClose runs after the renderer has built the view but before the view is
        // returned.
        dispatchClose();
        return createView;
    }

    @Override
    public final void play() {
    }

    @Override
    public final InventoryRequest getWinningContext() {
        return this.winningContext;
    }

    @Override
    public final AdSlotData getSettings() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        AdUnits adUnit = this.adUnits;
        // The unit id comes from adUnits and falls back to the unit in adResponse; if both are
        // null this throws NullPointerException.
        String id = (adUnit == null ? this.adResponse.getAdUnit() : adUnit).getId();
        AdSlotData adSlotData = new AdSlotData();
        adSlotData.width = -1;
        adSlotData.height = -1;
        // Every field except imageUrl, label and callback is a constant, so only the network name,
        // the unit id and networkConfig differ between instances.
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
        // The banner passes false as the second argument, where RtbInterstitialRenderer passes
        // true.
        dispatchShow(null, false);
    }

    @Override
    public final Map getBidders() {
        return this.payload.getBidders();
    }

    @Override
    public final Object awaitBid(Continuation continuation) {
        // Returns null at once without touching the continuation.
        return null;
    }

    @Override
    public final void onBidExpired() {
    }

    @Override
    public final Map getProperties() {
        HashMap hashMap = new HashMap();
        // One entry only: the payload's price threshold.
        hashMap.put("kvtT", this.payload.getPriceThreshold());
        return hashMap;
    }

    @Override
    public final void load() {
        // Order: null-check rtbAdapter, release the renderer if there is one, then drop the
        // reference so a second load call releases nothing.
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
        if (selectionState2 != null) {
            // The winning bid, possibly null, goes back to adResponse before the ad state is
            // unlocked; with no adResponse only the unlock happens.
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
        // The renderer's code i is passed through unchanged and the message gets the
        // CreativeLoadFail prefix; unlike onAdClosed, this path does not unlock the ad state.
        dispatchCallback(new AdError2(i, AdEnums.concat2("CreativeLoadFail - ", str)));
    }

    public RtbBannerRenderer(String networkName, String providerId, boolean testMode, int priority, int width, int height, List filters, AppServices appServices, AdConfig2 adConfig, AdEventTracker callbacks, double score) {
        super(networkName, providerId, testMode, priority, width, height, filters, appServices, adConfig, callbacks, score);
    }
}

/*
 * Adapts an RTB interstitial renderer to the full-page ad base class. show picks this provider's
 * bid from the selection response and has the renderer load it. showAd then presents that loaded
 * bid, and load releases the renderer. The renderer reports back through onAdEvent and onAdClosed,
 * which both push the current bid into the response's bidder params before dispatching. renderer
 * and bid are shared across these calls, so show must set bid before showAd can present it. Once
 * load has released the renderer, show can only report error 9.
 */
package ads.rtb;

import android.app.Activity;

import app.ads4.BaseFullpageAd;
import app.ads7.AdSlotData;
import app.async.CallbackDispatcher;
import app.async.AdConfig2;
import app.navidad.events.AdEventTracker;

import ad.adapter.callback.IbaState;
import ad.bid.InventoryRequest;
import ad.renderer.AdPlayerControls;
import ad.renderer.InterstitialRenderer;
import ad.renderer.AdEventListener;
import ad.selection.SelectionState2;

import ads.navidad.loaders.AppServices;
import app.ads.bidding.AdBridge;

import flow.AdError2;

import placement.AdPlacement;

import rendering.RenderingController;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import kotlin.coroutines.Continuation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RtbRendererAdapter extends BaseFullpageAd
        implements
            RtbWinnerProvider,
            AdEventListener,
            RtbComponentLifecycle,
            AdPlayerControls
{

    /**
     * Set elsewhere and handed to RenderingController by showAd; show loads the chosen bid into
     * it, and load releases it and sets it to null.
     */
    public InterstitialRenderer renderer;
    /**
     * The winning bid: set by show, checked for null and expiry by showAd, returned by
     * getWinningContext and passed to updateBidderParams on close and on creative events.
     */
    public InventoryRequest bid;
    /**
     * Read without a null check by getBidders and getProperties, so it must be set before either
     * is called.
     */
    public RtbAdapterPayload payload;
    public AdPlacement loader;
    /** The RTB bidder that the rewarded task requests the bid through (the factory's rtbAdapter). */
    public AdBridge presenter;
    public RenderingController controller;
    /**
     * What the close reports with it (dispatchShow's first value, as the interstitial adapter
     * passes its personalized flag); nothing sets it, so the close reports null as the RTB
     * interstitial renderer's does.
     */
    public Boolean adListener;

    @Override
    public Map getBidders() {
        return payload.getBidders();
    }

    public RtbRendererAdapter(
            String adNetworkId, String adNetworkName,
            boolean isTabletAd, int timeoutValue, List adSpecs,
            AppServices services, AdConfig2 communityConfig,
            AdEventTracker tracker, double priceThreshold)
    {
        super(
                adNetworkId, adNetworkName, isTabletAd, timeoutValue, adSpecs,
                services, communityConfig, tracker, priceThreshold);
    }

    @Override
    public Map getProperties() {
        HashMap m = new HashMap<>();
        m.put("kvtT", payload.getPriceThreshold());
        return m;
    }

    @Override
    public void reset() {
        // Reports the show through the base class with the current adListener value (null unless
        // something assigns it) and true.
        this.dispatchShow(this.adListener, true);
    }

    @Override
    public Object prepare(Continuation continuation) {
        return null;
    }

    @Override
    public void pause() {}

    @Override
    public void load() {
        // The renderer is read into a local, released if present, and the field is cleared. A
        // later show then takes the error-9 path, because it needs a non-null renderer.
        InterstitialRenderer renderer = this.renderer;
        if (renderer != null) {
            renderer.release();
        }
        this.renderer = null;
    }

    @Override
    public void showAd(Activity activity) {
        // A missing bid is reported through loadUrl as error 4 with the text "WinningContext
        // null". An expired bid is reported as error 2, and nothing is rendered in either case.
        if (this.bid == null) {
            this.loadUrl("WinningContext null");

            return;
        }

        if (this.bid.isExpired()) {
            this.dispatchError(new AdError2(2, "Rtb Interstitial ad bid expiration reached"));

            return;
        }

        // dispatchClose runs before the renderer is handed to RenderingController, so its
        // callbacks come first.
        this.dispatchClose();

        RenderingController.show(this.renderer, this);
    }

    @Override
    public void show(Activity activity) {
        SelectionState2 adResponse = this.adResponse;
        if (adResponse != null) {
            List<InventoryRequest> bids = adResponse.getAdapters();
            if (bids != null) {
                InventoryRequest resolvedBid = null;

                // The last bid whose payload lists this renderer wins
                for (InventoryRequest b : bids) {
                    // Bids with a null payload or a null renderer-id list are skipped. For
                    // example, if bids A and B both list adProviderId, the loop ends with B.
                    if (b != null && b.bidderPayload != null
                            && b.bidderPayload.getRendererIds() != null) {

                        if (b.bidderPayload.getRendererIds().contains(this.adProviderId)) {
                            resolvedBid = b;
                        }
                    }
                }

                // Whenever the response carries an adapter list, this branch decides the outcome:
                // either the renderer loads the bid with this as listener, or error 9 is
                // dispatched. The rewarded task below is never reached in that case.
                if (this.renderer != null && resolvedBid != null) {
                    this.bid = resolvedBid;
                    this.renderer.loadAd(resolvedBid, activity, this);

                    return;
                }

                this.dispatchCallback(
                        new AdError2(
                                9,
                                "O7InventoryRendererAdapter already cleaned up"
                        )
                );

                return;
            }
        }

        // Without a usable response and with no bid yet, loading is deferred to an RtbRewardedTask
        // posted on taskExecutorService. That field must be a CallbackDispatcher, or the cast
        // throws. If a bid already exists here, error 7 is reported instead.
        if (this.bid == null) {
            ((CallbackDispatcher) this.taskExecutorService)
                    .post(new RtbRewardedTask(this, activity, 0));

            return;
        }

        this.dispatchCallback(
                new AdError2(
                        7,
                        "Failed to load ad for RTB renderer."
                )
        );

    }

    @Override
    public InventoryRequest getWinningContext() {
        return this.bid;
    }

    @Override
    public void onAdClosed() {
        if (this.adResponse != null) {
            this.adResponse.updateBidderParams(this.bid);
        }

        this.unlockAdState();
    }

    @Override
    public AdSlotData getSettings() {
        IbaState type = IbaState.IBA_NOT_SET;
        // The base adUnits take priority; when they are null, the unit comes from adResponse,
        // which must then be non-null.
        AdUnits adUnit = super.adUnits != null ? super.adUnits : this.adResponse.getAdUnit();
        String adUnitId = adUnit.getId();
        AdSlotData settings = new AdSlotData();

        settings.width = -1;
        settings.height = -1;
        settings.imageUrl = super.adNetworkName;
        settings.position = type;
        settings.priority = 0;
        settings.duration = 1;
        settings.visible = false;
        settings.enabled = false;
        settings.label = adUnitId;
        settings.callback = super.networkConfig;

        return settings;
    }

    @Override
    public void loadUrl(String url) {
        // Wraps the given text as the message of an error with code 4; showAd uses this to report
        // a missing bid.
        this.dispatchError(new AdError2(4, url));
    }

    @Override
    public void onAdEvent(int eventCode, String eventDescription) {
        if (this.adResponse != null) {
            this.adResponse.updateBidderParams(this.bid);
        }

        // The renderer's event code is kept and its description is prefixed. For example, (3,
        // "timeout") is dispatched as AdError2(3, "CreativeLoadFail - timeout").
        this.dispatchCallback(
                new AdError2(eventCode, "CreativeLoadFail - " + eventDescription)
        );
    }
}

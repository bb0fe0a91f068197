/*
 * Connects a real-time bid to an InterstitialRenderer for banner display. show() picks the bid
 * from adResponse that lists this provider among its renderer ids, may copy its timeout factor
 * into score, and asks the renderer to load it with this object as listener. createView() later
 * builds the view and reports it shown. Renderer errors come back through onAdEvent and are
 * reported as load failures. load() releases the renderer and nulls the field, after which show()
 * reports error code 9.
 */
package bradevel;

import ads.display.TimedBannerAd;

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

import ad.adapter.callback.IbaState;

import app.ads7.AdSlotData;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

public final class RtbBannerAdapter extends TimedBannerAd implements RtbBidLifecycle, AdEventListener, AdPlayerControls {
    public final RtbAdapterPayload payload;
    public final AdBridge rendererHelper;
    /**
     * Not final: load() sets it to null, and show() checks it before use.
     */
    public InterstitialRenderer renderer;

    public RtbBannerAdapter(String providerId, String networkName, boolean isDebug, int timeoutMs, int mediationGroup, int priority,
            RtbAdapterPayload payload, ArrayList impTrackers, AppServices services, AdConfig2 adConfig, AdEventTracker eventTracker, InterstitialRenderer renderer,
            AdBridge rendererHelper, double bannerHeightPx) {
        super(providerId, networkName, isDebug, timeoutMs, mediationGroup, priority, impTrackers, services, adConfig, eventTracker, bannerHeightPx);
        this.payload = payload;
        this.rendererHelper = rendererHelper;
        this.renderer = renderer;
    }

    @Override
    public final void show(Activity activity) {
        // The scan keeps overwriting adapter, so if several bids match, the last one in the list
        // wins.
        InventoryRequest adapter = null;
        SelectionState2 response = this.adResponse;
        if (response != null && response.getAdapters() != null) {
            // The last bid whose renderer ids include this provider is used
            for (InventoryRequest candidate : response.getAdapters()) {
                if (candidate != null && candidate.bidderPayload != null && candidate.bidderPayload.getRendererIds() != null && candidate.bidderPayload.getRendererIds().contains(this.adProviderId)) {
                        adapter = candidate;
                }
            }
        }
        if (adapter != null) {
            // score is replaced only by a positive factor; a factor of 0.0 keeps whatever score
            // the base class already holds.
            if (adapter.timeoutFactor > 0.0d) {
                this.score = adapter.timeoutFactor;
            }

            if (this.renderer != null) {
                // getClass() throws a NullPointerException if rendererHelper is null, before the
                // renderer is asked to load.
                this.rendererHelper.getClass();
                this.renderer.loadAd(adapter, activity, this);
            } else {
                // Reached when load() has already released the renderer.
                this.notifyLoadFailed(new AdError2(9, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else {
            // Error code 7 covers both an empty or missing response and a response in which no bid
            // names this provider.
            this.notifyLoadFailed(new AdError2(7, "Failed to load ad for RTB renderer."));
        }
    }

    @Override
    public final View createView() {
        // The renderer builds the view with this adapter as its listener, and the shown
        // notification fires before the view is returned.
        View view = this.renderer.createView(this);
        super.notifyShown();
        return view;
    }

    @Override
    public final void onAdEvent(int i, String str) {
        // The renderer's error code is passed through unchanged, and its text is joined to the
        // prefix, e.g. code 3 with "timeout" becomes "CreativeLoadFail - timeout".
        super.notifyLoadFailed(new AdError2(i, AdEnums.concat2("CreativeLoadFail - ", str)));
    }

    @Override
    public final void play() {
    }

    /**
     * Settings come from the adapter's own adUnits when set, otherwise from the unit in
     * adResponse; every other value is fixed.
     */
    @Override
    public final AdSlotData getSettings() {
        IbaState iba = IbaState.IBA_NOT_SET;
        AdUnits units = adUnits;
        if (units == null) units = adResponse.getAdUnit();
        String id = units.getId();
        AdSlotData settings = new AdSlotData();
        settings.width = -1;
        settings.height = -1;
        settings.callback = networkConfig;
        settings.position = iba;
        settings.priority = 0;
        settings.duration = 1;
        settings.visible = false;
        settings.enabled = false;
        // label carries the ad unit id and imageUrl carries the network name.
        settings.label = id;
        settings.imageUrl = adNetworkName;
        return settings;
    }

    @Override
    public final Object awaitBid(Continuation continuation) {
        return null;
    }

    @Override
    public final void onBidExpired() {
    }

    @Override
    public final void reset() {
        // Reports the ad closed with no payload and false as the flag; the interstitial adapter
        // passes true here.
        this.notifyAdClosed(null, false);
    }

    @Override
    public final HashMap getExtras() {
        // BillingView is built from the first bid in the response; if there is no response or no
        // first bid, an empty map is returned.
        if (super.adResponse != null && super.adResponse.getFirstAdapter() != null) {
            InventoryRequest adapter = super.adResponse.getFirstAdapter();
            return new BillingView(adapter);
        }

        return new HashMap<>();
    }

    @Override
    public final void load() {
        // Releases the renderer and clears the field, so a later show() fails with error code 9
        // instead of loading.
        this.rendererHelper.getClass();
        if (this.renderer != null) this.renderer.release();
        this.renderer = null;
    }

    @Override
    public final void loadUrl(String str) {
        // Treats the given string as the message of a show failure with error code 4.
        this.notifyShowFailed(new AdError2(4, str));
    }

    @Override
    public final Map getProperties() {
        HashMap properties = new HashMap<>();
        // The payload's price threshold is the only entry, stored under the key "kvtT".
        properties.put("kvtT", payload.getPriceThreshold());

        return properties;
    }
}

/*
 * Base for full-page ad adapters. play and loadAd mark the load state as started, set the loading
 * flag and post a DispatchRunnable built from this adapter and the code 7 to the main thread. show
 * first checks that it runs on the main thread, then clears the flag, stores the listener in the
 * adapter state and hands the activity to the subclass's showAd. getSettings describes the slot
 * with fixed placeholder values plus the ad unit id, network name and network config.
 */
package app.ads4;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.IbaState;

import app.ads7.AdSlotData;
import app.animation.DispatchRunnable;
import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import app.navidad.events.AdEventTracker;
import ads.navidad.loaders.AppServices;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.List;

public abstract class BaseFullpageAd extends AbstractAdAdapter implements FullpageAd {

    /**
     * Set by loadAd and cleared by show; volatile so that a write on one thread is seen by readers
     * on other threads.
     */
    public volatile boolean loading;

    public BaseFullpageAd(
            final String adProviderId,
            final String adNetworkName,
            final boolean platformDrivenRetryInd,
            final int retryCount,
            final List connectivity,
            final AppServices appServices,
            final AdConfig2 taskExecutorService,
            AdEventTracker offersProcessor,
            double ecpm) {
        super(
                adProviderId,
                adNetworkName,
                platformDrivenRetryInd,
                retryCount,
                connectivity,
                appServices,
                taskExecutorService,
                offersProcessor,
                ecpm);
    }

    public void play() {
        loadAd();
    }

    @Override
    public AdSlotData getSettings() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        // Read once into a local, so the null check and the getId call use the same value even if
        // the field changes between them.
        AdUnits units = adUnits;
        // Falls back to the response's ad unit when no ad units are set, as the RTB renderers do.
        String label = (units == null ? adResponse.getAdUnit() : units).getId();
        AdSlotData slotData = new AdSlotData();
        // Fixed values: -1 for both sizes, priority 0, duration 1 and both flags false; imageUrl
        // holds the network name rather than a URL, and callback holds the network config.
        slotData.width = -1;
        slotData.height = -1;
        slotData.imageUrl = adNetworkName;
        slotData.position = ibaState;
        slotData.priority = 0;
        slotData.duration = 1;
        slotData.visible = false;
        slotData.enabled = false;
        slotData.label = label;
        slotData.callback = networkConfig;
        return slotData;
    }

    @Override
    public final void show(final Activity activity, final AdEventListener listener) {
        ((CallbackDispatcher) taskExecutorService).checkMainThread();

        loading = false;
        // The listener is stored before showAd runs, so it is already in the adapter state while
        // the subclass shows the ad.
        getAdapterState().adLoader = listener;

        showAd(activity);
    }

    public final void loadAd() {
        // started is set before posting, so the load state already reads as started before the
        // posted runnable runs.
        getLoadState().started = true;
        loading = true;
        ((CallbackDispatcher) taskExecutorService).postOnMainThread(new DispatchRunnable(this, 7));
    }

    /**
     * Subclasses display the loaded ad here; show calls it after the thread check and the listener
     * update.
     */
    public abstract void showAd(final Activity activity);
}

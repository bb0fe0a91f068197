/*
 * Base for a controller of one ad unit. It finds the unit's configured display strategy, takes the
 * next stored result from it, records analytics and turns adapter callbacks into AdShowListener
 * calls. Subclasses supply only getAdUnits, whose id selects the unit's entry in the inventory
 * config. Each successful strategy lookup also posts an onAdStart or onAdStop job. Failures are
 * reported by posting CallbackRunnable jobs to the main-thread dispatcher rather than by throwing.
 * Listener callbacks call checkMainThread first and skip the listener when it is null.
 */
package ads.display3;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.AdInfo;
import ad.selection.SelectionState2;
import app.ad.listener.BaseAdController;
import app.adconfig.AnalyticsEventForwarder;
import app.adconfig.SessionDefaultsHolder;
import app.adtypes.AdUnitMapper;
import app.ads.model.AdRequestState;
import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import ads.NavidadAdEvent;
import ads.cache.BestRankCache;
import i9.AdShowListener;
import ads.navidad.loaders.AppServices;
import adresults.AdDisplayState;
import storage.AdPlacementConfig;
import adresults.AdResultHolder;

import ads.telemetry.AdEventJson;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig;
import java.util.Iterator;

public abstract class AdUnitController implements AdEventListener {
    /**
     * Maps the configured ad size to the display strategy that holds the unit's results.
     */
    public final DisplayStrategyProvider context;
    /**
     * Runs the expiry sweep after dispatchResult has set a result's state.
     */
    public final AdStateManager dispatcher;
    /**
     * It is cast to CallbackDispatcher wherever it is used, so it must be one.
     */
    public final AdConfig2 mainThread;
    /**
     * Supplies the persisted inventory config and the analytics forwarder.
     */
    public final AppServices reporter;
    public final AdEventJson timeFormatter;

    /**
     * May be null; each callback checks it before notifying.
     */
    public AdShowListener listener;

    /** The adapter that the last show step handed the activity to (DispatchTask 5 and 9). */
    public AdInfo showingAdapter;

    public AdUnitController(DisplayStrategyProvider context, AdStateManager dispatcher, AdConfig2 mainThread, AppServices reporter, AdEventJson timeFormatter) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.mainThread = mainThread;
        this.reporter = reporter;
        this.timeFormatter = timeFormatter;
    }

    /** The app's ad services ({@link #reporter}) under the name the Navidad facade reads them. */
    public final AppServices getServices() {
        return reporter;
    }

    /**
     * Empty hook run on the main thread through CallbackRunnable kind 2 when the matched config
     * entry is cached.
     */
    public void onAdStart() {

    }

    /**
     * Empty hook for kind 3, the uncached case.
     */
    public void onAdStop() {
    }

    /**
     * The listener hears of the error before the "ad-not-ready" analytics event is sent. Nothing
     * in it throws a checked exception (lombok's SneakyThrows is not needed; lombok is no dependency).
     */
    public final void reportNotReady() {
        this.onEvent(null, "ad-not-ready");

        NavidadAdEvent logEvent = new NavidadAdEvent(
                this.getAdUnits(), null,
                0L, "ad-not-ready",
                null, 0L,
                0,
                0L, this.timeFormatter, "ad-not-ready");

        this.reporter.analytics.handleEvent(logEvent);
    }

    /** reportNotReady as the main-thread job posted when no ad was retrieved calls it (DispatchRunnable 6, 8, 19). */
    public final void trigger() {
        reportNotReady();
    }

    /**
     * Returns null when no inventory config is stored or no entry's requestId equals this unit's
     * id, compared ignoring case; the first match wins. Every successful lookup posts a hook job,
     * so callers that look up twice post twice.
     */
    public final DisplayStrategyHolder findAdDisplayStrategy() {
        InventoryConfig config = ((SessionDefaultsHolder) this.reporter.persistence).getInventoryConfig();
        if (config == null) return null;

        AdRequestState result = null;

        Iterator adUnitIterator = config.getNavidAdConfig().getAdUnits().iterator();

        while (adUnitIterator.hasNext()) {
            AdRequestState data = (AdRequestState) adUnitIterator.next();
            if (data.requestId.equalsIgnoreCase(getAdUnits().getId())) {
                result = data;
                if (result.cached) {
                    ((CallbackDispatcher) this.mainThread).postOnMainThread(new CallbackRunnable(this, 2));
                } else {
                    ((CallbackDispatcher) this.mainThread).postOnMainThread(new CallbackRunnable(this, 3));
                }
                // The entry's result field is the ad size handed to the strategy provider, which
                // may itself return null.
                return this.context.getAdDisplayStrategy(result.result);
            }
        }
        return null;
    }

    /**
     * Sends the status string to the listener's onAdError. The provider id is the text "null" when
     * there is no adapter, as happens for the posted error jobs and for reportNotReady.
     */
    @Override
    public void onEvent(AdInfo adAdapter, String status) {
        ((CallbackDispatcher) this.mainThread).checkMainThread();
        Object obj = "null";
        if (adAdapter != null) {
            obj = ((AbstractAdAdapter) adAdapter).adProviderId;
        }
        AdUnits adUnit = this.getAdUnits();
        AdUnitMapper companion = AdUnitMapper.INSTANCE;
        companion.getClass();
        AdUnitMapper.toAdType(adUnit);
        if (this.listener != null) {
            this.listener.onAdError(this.getAdUnits(), ((String) obj), status);
        }
    }

    /** The listener and the main-thread executor under the names the ads facade uses. */
    public AdShowListener getShowCallback() {
        return listener;
    }

    public void setShowCallback(AdShowListener showCallback) {
        this.listener = showCallback;
    }

    public final void setShowingAdapter(AdInfo adapter) {
        this.showingAdapter = adapter;
    }

    public AdConfig2 getTaskExecutor() {
        return mainThread;
    }

    /** The next ad of the unit, as the native show takes it; report sends "ad-retrieved". */
    public final AdResultHolder getAd(boolean report) {
        return retrieveAd(report);
    }

    /** The unit's stored results; empty while no display strategy is configured. */
    public final java.util.List<AdResultHolder> getResults() {
        DisplayStrategyHolder displayStrategy = findAdDisplayStrategy();
        if (displayStrategy == null) {
            return new java.util.ArrayList<>();
        }
        // Returns the holder's own results list rather than a copy. It requires the strategy to be
        // a BaseAdController whose holder is an AdPlacementConfig.
        return ((AdPlacementConfig) ((BaseAdController) displayStrategy).holder).results;
    }

    /** The native show found no ad: the listener hears "ad-not-ready". */
    public final void notifyNoAd() {
        reportNotReady();
    }

    /** The native show got no views to fill: the listener hears the error with the ad's provider. */
    public final void notifyMissingViews(AdResultHolder result) {
        // result must not be null; its adapter becomes the provider in the error.
        onEvent(result.adapter, "Native ad views missing");
    }

    /** dispatchResult under the name the native show calls it. */
    public final void display(AdResultHolder result, Runnable show, AdDisplayState state) {
        dispatchResult(result, show, state);
    }

    /** Fills the game's views with the native ad, on the main thread. */
    public final void showNativeAd(nativecontrol.NativeAdAdapter adapter, android.app.Activity activity, nativeviews.NativeAdViews views) {
        adapter.show(activity, views);
    }

    public AdStateManager getDispatcher() {
        return this.dispatcher;
    }

    /**
     * Posts the show job first, then records the new state on the result and lets the state
     * manager sweep. Passing DISPLAYED is what triggers the expiry of completed results.
     */
    public final void dispatchResult(AdResultHolder bVar, Runnable checkMainThread, AdDisplayState adDisplayState) {
        ((CallbackDispatcher) this.mainThread).postOnMainThread(checkMainThread);

        bVar.state = adDisplayState;

        getDispatcher().expireCompleted(bVar);
    }

    /**
     * Tells the listener onAdShown with the adapter's provider id. adInfo must be a non-null
     * AbstractAdAdapter.
     */
    public final void onAdRewarded(AdInfo adInfo) {
        ((CallbackDispatcher) this.mainThread).checkMainThread();

        String adProviderId = ((AbstractAdAdapter) adInfo).adProviderId;

        AdUnits adUnit = this.getAdUnits();
        AdUnitMapper companion = AdUnitMapper.INSTANCE;
        companion.getClass();
        AdUnitMapper.toAdType(adUnit);

        if (this.listener != null) {
            this.listener.onAdShown(this.getAdUnits(), adProviderId);
        }
    }

    /**
     * Returns null in two cases, each reported to the listener by a posted job: no display
     * strategy (kind 0) or no stored result (kind 1). The strategy's mapkey must be a
     * BestRankCache, because it is what the holder's getResult receives.
     */
    public final AdResultHolder retrieveAd(boolean report) {
        DisplayStrategyHolder displayStrategy = findAdDisplayStrategy();
        if (displayStrategy == null) {
            ((CallbackDispatcher) this.mainThread).postOnMainThread(new CallbackRunnable(this, 0));
            return null;
        }

        BaseAdController controller = (BaseAdController) displayStrategy;
        BestRankCache cache = (BestRankCache) controller.mapkey;
        AdResultHolder consumeNextAd = ((AdPlacementConfig) controller.holder).getResult(cache);
        if (consumeNextAd == null) {
            ((CallbackDispatcher) this.mainThread).postOnMainThread(new CallbackRunnable(this, 1));
            return null;
        }

        // report makes reportRetrieved look the strategy up a second time, which posts the start
        // or stop hook again.
        if (report) {
            reportRetrieved(consumeNextAd);
        }

        return consumeNextAd;
    }

    /**
     * Sends one "ad-retrieved" event built from the adapter's ad response: unit id, provider id,
     * timeout, position, strategy name, request JSON of placement and timestamp, and load time.
     * Nothing is sent, and loadEndTime stays unset, if the lookup fails.
     */
    public final void reportRetrieved(AdResultHolder adAdapter) {
        AdInfo adInfo = adAdapter.adInfo;

        SelectionState2 adResponse = ((AbstractAdAdapter) adInfo).adResponse;

        DisplayStrategyHolder displayStrategy = findAdDisplayStrategy();
        if (displayStrategy == null) {
            return;
        }

        AnalyticsEventForwarder service = this.reporter.analytics;

        AdUnits adUnit = adResponse.getAdUnit();
        String str = (String) ((AbstractAdAdapter) adInfo).adProviderId;
        Long timeoutMs = adResponse.getTimeoutMs();
        String id = displayStrategy.getName().getId();
        Long l = adResponse.getTimestamp();
        // loadEndTime is set only on the first report, so elapsed stays the same on later reports.
        // For example, requested at 1000 ms and first reported at 1250 ms gives 250.
        if (adResponse.getLoadEndTime() == 0) {
            adResponse.setLoadEndTime(System.currentTimeMillis());
        }
        Long elapsed = adResponse.getLoadEndTime() - adResponse.getRequestedAt();

        service.handleEvent(new NavidadAdEvent(
                "ad-retrieved", "navidad",
                adUnit.getId(), str, timeoutMs,
                (long) adResponse.getPosition(),
                id, AdEventJson.buildRequestJson(adResponse.getPlacement(), l),
                elapsed, true));
    }

    /**
     * Tells the listener of an impression for the adapter's provider. If the adapter reports
     * itself enabled, the listener also hears of a click, in that order.
     */
    @Override
    public void onClosed(AdInfo adAdapter) {
        ((CallbackDispatcher) this.mainThread).checkMainThread();

        AdUnits adId = this.getAdUnits();
        AdUnitMapper impl = AdUnitMapper.INSTANCE;
        impl.getClass();
        AdUnitMapper.toAdType(adId);

        String providerId = ((AbstractAdAdapter) adAdapter).adProviderId;

        if (this.listener != null) {
            this.listener.onAdImpression(this.getAdUnits(), ((AbstractAdAdapter) adAdapter).adProviderId);
            if (adAdapter.isEnabled()) {
                this.listener.onAdClicked(this.getAdUnits());
            }
        }
    }

    /**
     * Forwards the flag to the listener's onAdClosed with the provider id; ActivityAdController
     * adds its cutout step after this.
     */
    @Override
    public void onFlag(AdInfo adapter, boolean result) {
        ((CallbackDispatcher) this.mainThread).checkMainThread();
        AdUnits adId = this.getAdUnits();
        AdUnitMapper companion = AdUnitMapper.INSTANCE;
        companion.getClass();
        AdUnitMapper.toAdType(adId);
        AbstractAdAdapter impl = (AbstractAdAdapter) adapter;
        String provider = impl.adProviderId;

        if (this.listener != null) {
            this.listener.onAdClosed(this.getAdUnits(), impl.adProviderId, result);
        }
    }

    /**
     * The unit this controller serves; its id is matched against config entries, and it tags
     * listener calls and the not-ready event.
     */
    public abstract AdUnits getAdUnits();
}

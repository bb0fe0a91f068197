/*
 * Runs one adapter callback chosen by action. Action 1 only reloads the adapter. Action 0, action
 * 2 and every other value each read the adapter's AdEventTracker and pass its five flags to the
 * callbacks' saveDebugFilterMode, with their own flag forced true. They then build a
 * NavidadAdEvent or NavidadRawEvent from the adapter's SelectionState2 and hand it to the
 * tracker's analytics forwarder. Action 0 and the default branch report at most once per tracker,
 * because each sets its flag before reporting. Both may also start the next load through
 * AdLoader.launchAdLoad, depending on whether the unit's format is in AdLoader.supportedAdFormats.
 */
package ad.adapter.callback;

import app.adconfig.AnalyticsEventForwarder;
import app.adconfig.ErrorReporter;

import ads.display3.AdUnitController;

import ads.AdLoader;
import ads.NavidadAdEvent;
import ads.NavidadRawEvent;

import ads.format.AdFormat;

import i9.AdShowListener;

import ad.selection.SelectionState2;

import ads.navidad.loaders.AppServices;

import ads.telemetry.AdEventJson;

import app.navidad.events.AdEventTracker;

import app.adtypes.AdUnitMapper;
import app.adtypes.AdUnitsLogger;

import app.async.CallbackDispatcher;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.HashMap;

public final class AdEventTask implements Runnable {

    /**
     * Selects the branch of run: 0 reports the shown callback, 1 loads, 2 handles a click, and
     * anything else reports the raw shown event.
     */
    public final int action;
    public final AbstractAdAdapter controller;

    public AdEventTask(AbstractAdAdapter controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        AbstractAdAdapter adapter = this.controller;
        switch (this.action) {
            case 0:
                AdEventTracker adapterState = adapter.getAdapterState();
                // The third argument is requestSent, forced true so the saved flags already
                // include this report, even on a repeat call that the guard below stops.
                adapter.getCallbacks().saveDebugFilterMode(
                        adapterState.adLoadedReported,
                        adapterState.hbLoadedReported,
                        true,
                        adapterState.initialized,
                        adapterState.hbRequestReported
                );
                // requestSent is set before the loader check, so a tracker without an adLoader
                // still uses up its single report and later calls do nothing.
                if (!adapterState.requestSent) {
                    adapterState.requestSent = true;
                    if (adapterState.adLoader != null) {
                        SelectionState2 adRequestState = adapter.adResponse;

                        AppServices appServices = adapterState.eventSource;
                        AnalyticsEventForwarder analytics = appServices.analytics;

                        AdUnits adUnit = adRequestState.getAdUnit();
                        Long adTimeoutMs = adRequestState.getTimeoutMs();
                        Long adRequestedAt = adRequestState.getTimestamp();

                        // Time from request to finish; for example, requested at 1000 and finished
                        // at 1450 gives 450.
                        Long adOpenedAtMs = adRequestState.getFinishedAt()
                                - adRequestState.getRequestedAt();

                        AdEventJson.getInstance();
                        String adUnitId = adUnit.getId();
                        Long adPosition = (long) adRequestState.getPosition();

                        String adRequestLogJson = AdEventJson.buildRequestJson(adRequestState.getPlacement(), adRequestedAt);

                        // The event's last argument is true for banner, MREC and native units and
                        // false for every other format.
                        boolean isAdUnitMrec = adUnit.getType()
                                .isAnyOf(AdFormat.BANNER, AdFormat.MREC, AdFormat.NATIVE);

                        String adNetworkId = adapter.adProviderId;
                        analytics.handleEvent(new NavidadAdEvent(
                                "ad-shown-callback",
                                "navidad",
                                adUnitId,
                                adNetworkId,
                                adTimeoutMs,
                                adPosition,
                                null,
                                adRequestLogJson,
                                adOpenedAtMs,
                                isAdUnitMrec));

                        // Only formats outside AdLoader.supportedAdFormats start the next load
                        // here; the default branch starts it for formats inside the set.
                        if (!AdLoader.supportedAdFormats.contains(adRequestState.getAdUnit().getType())) {
                            AdLoader.launchAdLoad(appServices, adapter);
                        }
                    }
                }
                return;
            case 2:
                AdEventTracker adapterState2 = adapter.getAdapterState();
                adapter.getCallbacks().saveDebugFilterMode(
                        adapterState2.adLoadedReported,
                        adapterState2.hbLoadedReported,
                        adapterState2.requestSent,
                        true,
                        adapterState2.hbRequestReported
                );
                // The branch is entered on the first call, and on every call while the adapter is
                // enabled; a disabled adapter that was already handled is skipped.
                if (!adapterState2.initialized || adapter.isEnabled()) {
                    if (adapterState2.adLoader != null) {
                        SelectionState2 adRequestState2 = adapter.adResponse;
                        // Equivalent to "not yet initialized and either disabled or not closed",
                        // so the click is reported at most on the first entry, and not even then
                        // if an enabled adapter is already closed.
                        if (!adapterState2.initialized && !adapter.isEnabled()
                                || !adapterState2.initialized && !adapterState2.closed) {
                            AppServices appServices2 = adapterState2.eventSource;

                            AnalyticsEventForwarder analytics2 = appServices2.analytics;

                            AdUnits adUnit2 = adRequestState2.getAdUnit();
                            Long adTimeoutMs2 = adRequestState2.getTimeoutMs();

                            Long adRequestedAt2 = adRequestState2.getTimestamp();

                            // A click time of 0 means none has been recorded yet, so the first
                            // click stamps the current time and later ones reuse it.
                            if (adRequestState2.getClickTime() == 0L) {
                                adRequestState2.setClickTime(System.currentTimeMillis());
                            }
                            // Delay from load finish to click; for example, finished at 5000 and
                            // clicked at 7200 gives 2200.
                            Long adClickedAtMs =
                                    adRequestState2.getClickTime() - adRequestState2.getFinishedAt();

                            AdEventJson.getInstance();
                            String adUnitId2 = adUnit2.getId();
                            Long adPosition2 = (long) adRequestState2.getPosition();

                            String adRequestLogJson2 = AdEventJson.buildRequestJson(adRequestState2.getPlacement(), adRequestedAt2);

                            String adNetworkId2 = adapter.adProviderId;

                            analytics2.handleEvent(new NavidadAdEvent(
                                    "ad-clicked",
                                    "navidad",
                                    adUnitId2,
                                    adNetworkId2,
                                    adTimeoutMs2,
                                    adPosition2,
                                    null,
                                    adRequestLogJson2,
                                    adClickedAtMs,
                                    true
                            ));
                            if (adapter.isEnabled()) {
                                adapterState2.closed = true;
                            }
                        }

                        // The loader's onClosed runs on every entry that has a loader, whether or
                        // not the click was reported.
                        adapterState2.adLoader.onClosed(adapter);
                    }
                    // Set even when no loader exists, so a disabled adapter passes through this
                    // branch only once.
                    adapterState2.initialized = true;
                }
                return;
            case 1:
                // Action 1 skips the tracker and the flag saving entirely.
                adapter.load();
                return;
            default:
                AdEventTracker adapterState3 = adapter.getAdapterState();
                // The second argument is hbLoadedReported, forced true, matching the guard below
                // that makes this branch report once per tracker.
                adapter.getCallbacks().saveDebugFilterMode(
                        adapterState3.adLoadedReported,
                        true,
                        adapterState3.requestSent,
                        adapterState3.initialized,
                        adapterState3.hbRequestReported
                );
                if (!adapterState3.hbLoadedReported) {
                    adapterState3.hbLoadedReported = true;
                    if (adapterState3.adLoader != null) {
                        SelectionState2 adRequestState3 = adapter.adResponse;
                        AppServices appServices3 = adapterState3.eventSource;
                        AnalyticsEventForwarder analytics3 = appServices3.analytics;
                        AdUnits adUnit3 = adRequestState3.getAdUnit();
                        Long adTimeoutMs3 = adRequestState3.getTimeoutMs();
                        Long adRequestedAt4 = adRequestState3.getTimestamp();
                        // Same request-to-finish span as in action 0; for example, 1000 to 1450
                        // gives 450.
                        Long hbReadyMs = adRequestState3.getFinishedAt()
                                - adRequestState3.getRequestedAt();
                        AdEventJson.getInstance();
                        String adUnitId3 = adUnit3.getId();
                        Long adPosition3 = (long) adRequestState3.getPosition();

                        String adRequestLogJson3 = AdEventJson.buildRequestJson(adRequestState3.getPlacement(), adRequestedAt4);

                        String adProviderId3 = adapter.adProviderId;

                        AdFormat adType = adUnit3.getType();

                        // Unlike action 0, the final flag here is true for interstitial, rewarded
                        // and auto-news units.
                        boolean isAdUnitFmtInters = adType.isAnyOf(AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.AUTO_NEWS);

                        analytics3.handleEvent(new NavidadRawEvent(
                                "ad-shown",
                                "navidad",
                                adUnitId3,
                                adProviderId3,
                                adTimeoutMs3,
                                adPosition3,
                                null,
                                adRequestLogJson3,
                                hbReadyMs,
                                isAdUnitFmtInters));

                        // The tracker's loader must be an AdUnitController here, or the cast
                        // throws ClassCastException; its mainThread must likewise be a
                        // CallbackDispatcher.
                        AdUnitController mDisplayCtrl = (AdUnitController) adapterState3.adLoader;

                        ((CallbackDispatcher) mDisplayCtrl.mainThread).checkMainThread();
                        AdUnits adUnits = mDisplayCtrl.getAdUnits();
                        AdUnitsLogger.logger.getClass();
                        AdUnitMapper.toAdType(adUnits);
                        AdShowListener showListener = mDisplayCtrl.listener;
                        // Without a listener, the rewarded notification and both metadata entries
                        // are skipped, but the load check below still runs.
                        if (showListener != null) {
                            AdUnits adUnit4 = mDisplayCtrl.getAdUnits();
                            HashMap extras = adapter.getExtras();
                            String generatedId = adapter.adProviderId;
                            // The listener receives the unit, the adapter's provider id and its
                            // extras map.
                            showListener.onAdRewarded(adUnit4, generatedId, extras);
                            AdFormat adUnitType0Main = mDisplayCtrl.getAdUnits().getType();
                            String name = adapter.adNetworkName;

                            // Records the adapter's network name under lastShownAdProviderFor,
                            // together with the unit's format.
                            ErrorReporter.addMetadata("lastShownAdProviderFor",
                                    name,
                                    adUnitType0Main);

                            // When the extras hold no revenuePartner entry, the string "null" is
                            // recorded instead of a null value.
                            Object reportedRevenue = adapter.getExtras().get("revenuePartner") != null
                                    ? adapter.getExtras().get("revenuePartner")
                                    : "null";

                            ErrorReporter.addMetadata("lastShownAdBidderFor",
                                    reportedRevenue,
                                    mDisplayCtrl.getAdUnits().getType());
                        }
                        // Formats inside AdLoader.supportedAdFormats start the next load only
                        // after the ad is shown, which mirrors the check in action 0.
                        if (AdLoader.supportedAdFormats.contains(adRequestState3.getAdUnit().getType())) {
                            AdLoader.launchAdLoad(appServices3, adapter);
                        }
                    }
                }
                return;
        }
    }
}

/*
 * A placement config that orders its entries with a DisplayOrderComparator built from the
 * connectivity observer. It wraps each ad info in an AdUnitResult, and it reports each finished ad
 * unit to the analytics of the given AppServices as a NavidadAdEvent. The event is built from the
 * adapter's selection response.
 */
package ads.display2;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdInfo;

import storage.AdPlacementConfig;
import adresults.AdResultHolder;
import ads.display.ActivityDisplayStrategy;
import ads.navidad.loaders.AppServices;
import ads.telemetry.AdEventJson;
import ads.NavidadAdEvent;

import app.connectivity2.ConnectivityObserver;
import app.event.LifecycleObserver2;

import ad.selection.SelectionState2;

public final class AdUnitReporter extends AdPlacementConfig {
    public final AppServices appServices;

    public AdUnitReporter(AppServices appServices, ConnectivityObserver connectivityObserver, LifecycleObserver2 lifecycleObserver) {
        super(lifecycleObserver, false);
        this.appServices = appServices;
        setComparator(new DisplayOrderComparator(connectivityObserver));
    }

    @Override // storage.AdPlacementConfig
    public AdResultHolder createAdUnitResult(AdInfo adInfo) {
        // An ad info that is not an ActivityDisplayStrategy still gets a result, holding null,
        // rather than causing an exception.
        return new AdUnitResult(adInfo instanceof ActivityDisplayStrategy ? (ActivityDisplayStrategy) adInfo : null);
    }

    @Override // storage.AdPlacementConfig
    public final void reportAdUnit(AdInfo adInfo) {
        if (adInfo != null) {
            // The cast assumes every non-null ad info reaching here is an AbstractAdAdapter; any
            // other type throws ClassCastException.
            AbstractAdAdapter abstractAdAdapter = (AbstractAdAdapter) adInfo;
            SelectionState2 selectionState2 = abstractAdAdapter.adResponse;
            // Adapters with no response are skipped, so no event is sent for them.
            if (selectionState2 != null) {
                // The duration is finishedAt minus startedAt; for example, started 1000 and
                // finished 1450 give 450.
                this.appServices.analytics.handleEvent(new NavidadAdEvent(selectionState2.getAdUnit(), abstractAdAdapter.adProviderId, selectionState2.getTimeoutMs(), selectionState2.getPosition(), selectionState2.getPlacement(), selectionState2.getTimestamp(), selectionState2.getFinishedAt() - selectionState2.getStartedAt(), AdEventJson.getInstance(), null));
            }
        }
    }
}

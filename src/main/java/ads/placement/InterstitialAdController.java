/*
 * Shows an interstitial ad on an activity. showAd posts a NavidadAdEvent for this controller's ad
 * units on the reporter's event bus, stores the caller's listener on the base controller and then
 * asks the base for a ready ad. If an ad is returned, it goes to dispatchResult with a
 * DispatchTask and is marked DISPLAYED. If none is returned, a DispatchRunnable is posted to the
 * main thread instead.
 */
package ads.placement;

import app.animation.DispatchRunnable;
import app.adtypes.AdUnitMapper;
import app.adtypes.AdUnitsLogger;
import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import app.task.DispatchTask;

import ads.display3.AdStateManager;
import ads.display3.AdUnitController;
import ads.display3.DisplayStrategyProvider;
import ads.navidad.loaders.AppServices;
import ads.telemetry.AdEventJson;
import ads.NavidadAdEvent;

import i9.AdShowListener;

import adresults.AdDisplayState;
import adresults.AdResultHolder;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;

public final class InterstitialAdController extends AdUnitController {

    /**
     * Fixed at construction; it is the value getAdUnits returns and the one each showAd call posts
     * in its event.
     */
    public final AdUnits adUnits;

    public InterstitialAdController(DisplayStrategyProvider displayStrategyProvider,
                                    AdStateManager adStateManager, AdConfig2 astConfig,
                                    AppServices appServices,
                                    AdEventJson eventAdapter, AdUnits adUnits) {
        super(displayStrategyProvider, adStateManager, astConfig, appServices, eventAdapter);
        this.adUnits = adUnits;
    }

    @Override
    public final AdUnits getAdUnits() {
        return adUnits;
    }

    public final void showAd(Activity activity, final AdShowListener adShowListener) {
        AdUnitsLogger.logger.getClass();

        AdUnits adUnits = this.adUnits;
        AdUnitMapper.toAdType(adUnits);
        reporter.getEventBus().post(new NavidadAdEvent(adUnits));
        // Set before retrieveAd and overwritten on every call, so a later showAd replaces the
        // listener of an earlier one.
        super.listener = adShowListener;

        // A null result takes the else branch, which posts DispatchRunnable code 8 to the main
        // thread instead of dispatching anything.
        AdResultHolder ad = super.retrieveAd(true);

        if (ad != null) {
            // The returned adapter must be an AdRequestBase; any other adapter type makes this
            // cast throw ClassCastException.
            AdRequestBase adRequest = (AdRequestBase) ad.adapter;

            super.dispatchResult(ad, new DispatchTask(this, 5, adRequest, activity), AdDisplayState.DISPLAYED);
        } else {
            ((CallbackDispatcher) super.mainThread).postOnMainThread(new DispatchRunnable(this, 8));
        }
    }
}

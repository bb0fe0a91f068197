/*
 * Drives one ad unit's display on top of AdUnitController, acting on the current AdResultHolder
 * from retrieveAd(false) and its state. display shows a READY ad, reporting the retrieval and
 * posting an analytics event first, and otherwise dispatches the ad's existing state. With no ad,
 * it posts a not-ready report to the main thread and hides the container. onClosed marks the ad
 * ENDING and hands it to the dispatcher, and expire hides the container and reloads any ad that is
 * not READY.
 */
package display;

import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import app.bridge.MultiActionLambda;
import app.dispatch.DispatchTask;
import app.display.states.ContainerStateHolder;
import app.event.LifecycleObserver2;
import app.ads11.NetworkAdAdapter;

import ads.NavidadAdEvent;
import ads.display3.AdStateManager;
import ads.display3.AdUnitController;
import ads.display3.DisplayStrategyProvider;
import ads.navidad.loaders.AppServices;
import ads.scene.AdSlot;
import ads.telemetry.AdEventJson;

import ad.adapter.callback.AdInfo;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import adresults.AdDisplayState;
import adresults.AdResultHolder;

public class AdDisplayController extends AdUnitController {

    public final AdUnits adUnits;

    public final ContainerStateHolder displayController;

    public final AdSlot scheduler;

    public AdDisplayController(
            DisplayStrategyProvider strats,
            AdStateManager display,
            AdConfig2 callbacks,
            AppServices reporter,
            AdEventJson telemetry,
            AdSlot scheduler,
            ContainerStateHolder adContainer,
            AdUnits adUnits,
            LifecycleObserver2 lifecycle) {
        super(strats, display, callbacks, reporter, telemetry);
        this.scheduler = scheduler;
        this.displayController = adContainer;
        this.adUnits = adUnits;

        // The lifecycle observer is registered during construction, with MultiActionLambda id 4
        // bound to this controller.
        lifecycle.addObserver(new MultiActionLambda(this, 4));
    }

    @Override
    public final void onClosed(AdInfo info) {
        super.onClosed(info);
        AdResultHolder current = retrieveAd(false);
        // With no current ad, closing does nothing beyond the base class handling.
        if (current == null) {
            return;
        }
        // ENDING is the state that DisplayTask id 2 checks for before turning the ad into
        // COMPLETED.
        current.state = AdDisplayState.ENDING;
        this.dispatcher.expireCompleted(current);
    }

    /** The display state under the name the lifecycle lambda (MultiActionLambda 4) moves it by. */
    public final ContainerStateHolder getStateMachine() {
        return displayController;
    }

    /** The container state, the slot, display and expire under the names the ads facade uses. */
    public final ContainerStateHolder getDisplayState() {
        return displayController;
    }

    public final AdSlot getContainerHolder() {
        return scheduler;
    }

    /**
     * showAd and close are plain aliases for display and expire.
     */
    public final void showAd() {
        display();
    }

    public final void close() {
        expire();
    }

    @Override // ads.display3.AdUnitController
    public final AdUnits getAdUnits() {
        return this.adUnits;
    }

    public final void expire() {
        // The container is hidden first, even when no ad is held.
        this.displayController.transition(ContainerDisplayStates.HIDE);
        AdResultHolder current = retrieveAd(false);
        if (current == null) {
            return;
        }
        // A READY ad is kept for later display. Any other state, for example DISPLAYED or ENDING,
        // is marked EXPIRED and its adapter is asked to load again; that adapter must be a
        // NetworkAdAdapter, or the cast throws ClassCastException.
        if (current.state != AdDisplayState.READY) {
            current.state = AdDisplayState.EXPIRED;
            ((NetworkAdAdapter) (AdDisplayListener) current.adapter).load();
        }
    }

    public final void display() {
        boolean ready;
        AdDisplayState adState;
        AdResultHolder current = retrieveAd(false);
        // With no ad, the not-ready report (DisplayTask id 1) is posted to the main thread rather
        // than run inline, while the container is hidden right away.
        if (current == null) {
            ((CallbackDispatcher) this.mainThread).postOnMainThread(new DisplayTask(this, 1));
            this.displayController.transition(ContainerDisplayStates.HIDE);
            return;
        }
        if (current.state == AdDisplayState.READY) {
            ready = true;
        } else {
            ready = false;
        }
        // Only a READY ad is reported as retrieved and counted by a NavidadAdEvent. An ad in
        // ENDING, for example, is dispatched with state ENDING, and DispatchTask receives ready as
        // false.
        if (ready) {
            reportRetrieved(current);
            this.reporter.analytics.post(new NavidadAdEvent(this.adUnits));
            adState = AdDisplayState.DISPLAYED;
        } else {
            adState = current.state;
        }
        // The adapter must implement AdDisplayListener, or this cast throws ClassCastException.
        AdDisplayListener listener = (AdDisplayListener) current.adapter;
        dispatchResult(current, new DispatchTask(this, listener, ready), adState);
    }
}

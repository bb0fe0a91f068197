/*
 * Runs one controller action chosen by the taskId fixed at construction, so a single Runnable type
 * can be handed to the main-thread dispatcher to hide, pause, show or re-plan. Ids 0 and 7 set the
 * HIDE or PAUSE display state, and 8 stops the refresh timer. Ids 3, 4 and 6 call
 * scheduleNextDisplay(false), while 1, 9, 10 and any other id ask the slot to show an ad. Ids 1,
 * 2, 5, 9, 10 and the default act only while the container state reports that it is displaying.
 */
package ads.display;


import ad.adapter.callback.AbstractAdAdapter;

import app.async.CallbackDispatcher;

import app.display.states.ContainerStateHolder;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import i9.AdShowListener;

import ads.navidad.loaders.AppServices;

import ads.scene.AdSlot;

import ad.adapter.callback.AdInfo;

import java.util.Objects;

import ads.format.AdFormat;

import ads.stoppage.AdStoppageChecker;

public final class DisplayTask implements Runnable {
    public final int taskId;
    public final NavidadDisplayController controller;

    public DisplayTask(NavidadDisplayController controller, int taskId) {
        this.taskId = taskId;
        this.controller = controller;
    }

    @Override
    public final void run() {
        NavidadDisplayController controller;
        int taskId = this.taskId;
        switch (taskId) {
            // A full hide: setDisplayState also detaches the banner view, queues the timer stop
            // and drops the listener.
            case 0: {
                NavidadDisplayController controller2 = this.controller;
                controller2.getClass();
                controller2.setDisplayState(ContainerDisplayStates.HIDE);
                return;
            }
            case 1: {
                NavidadDisplayController controller2 = this.controller;
                // The display check is repeated below. When the current ad is null or its provider
                // id lacks the substring tested here, the slot is still shown with a null ad as
                // long as the container is displaying.
                ContainerStateHolder containerState = controller2.connectivity;
                boolean displaying = containerState.isDisplaying();
                AdUnits adUnits = controller2.adUnits;
                AppServices services = controller2.reporter;
                AdSlot slot = controller2.container;
                if (displaying) {
                    ActivityDisplayStrategy fallbackAd = controller2.currentAd;
                    if (fallbackAd != null && ((AbstractAdAdapter) fallbackAd).adProviderId.contains("o7offline")) {
                        slot.showAd(controller2.currentAd, services, adUnits, controller2);
                        return;
                    }
                }
                if (containerState.isDisplaying()) {
                    slot.showAd(null, services, adUnits, controller2);
                }
                return;
            }
            // Re-plans with flag true, so scheduleNextDisplay recomputes the current ad's phase
            // from the timer's elapsed time. When the container is not displaying, nothing is
            // scheduled.
            case 2: {
                NavidadDisplayController controller2 = this.controller;
                if (!controller2.connectivity.isDisplaying()) {
                    Objects.toString(controller2.adUnits);
                } else {
                    controller2.scheduleNextDisplay(true);
                }
                return;
            }
            case 3: {
                this.controller.scheduleNextDisplay(false);
                return;
            }
            case 4: {
                this.controller.scheduleNextDisplay(false);
                return;
            }
            // Does not re-plan directly but queues task 3 through the dispatcher, so
            // scheduleNextDisplay(false) runs as its own dispatched step.
            case 5: {
                NavidadDisplayController controller2 = this.controller;
                if (!controller2.connectivity.isDisplaying()) {
                    Objects.toString(controller2.adUnits);
                } else {
                    DisplayTask task = new DisplayTask(controller2, 3);
                    ((CallbackDispatcher) controller2.mainThread).dispatch(task);
                }
                return;
            }
            case 6: {
                this.controller.scheduleNextDisplay(false);
                return;
            }
            case 7: {
                NavidadDisplayController controller2 = this.controller;
                controller2.getClass();
                controller2.setDisplayState(ContainerDisplayStates.PAUSE);
                return;
            }
            case 8: {
                // Queued by setDisplayState after every display-state change.
                this.controller.timer.stop();
                return;
            }
            // Posted by scheduleNextDisplay right after it stores a fresh currentAd. It shows that
            // ad unless its ad format is stopped, then reports a reward with the ad's provider id
            // and extras if a listener is still attached.
            case 9: {
                NavidadDisplayController controller2 = this.controller;
                AdUnits adUnits = controller2.adUnits;
                AdFormat type = adUnits.getType();
                boolean stopped = AdStoppageChecker.isAdTypeStopped(type);
                if (controller2.connectivity.isDisplaying() && !stopped) {
                    ActivityDisplayStrategy currentAd = controller2.currentAd;
                    AdSlot slot = controller2.container;
                    slot.showAd(currentAd, controller2.reporter, adUnits, controller2);
                    AdShowListener listener = controller2.listener;
                    if (listener != null) {
                        Objects.toString(adUnits);
                        AdInfo currentAd2 = controller2.currentAd;
                        listener.onAdRewarded(adUnits, ((AbstractAdAdapter) currentAd2).adProviderId, currentAd2.getExtras());
                    }
                }
                return;
            }
            case 10: {
                // Posted by scheduleNextDisplay for the state with ordinal 1; it shows the slot
                // with a null ad.
                NavidadDisplayController controller2 = this.controller;
                if (controller2.connectivity.isDisplaying()) {
                    controller2.container.showAd(null, controller2.reporter, controller2.adUnits, controller2);
                }
                return;
            }
            // Reached by id 11, which scheduleNextDisplay posts for the state with ordinal 2; it
            // acts exactly like id 10.
            default: {
                controller = this.controller;
                if (controller.connectivity.isDisplaying()) {
                    controller.container.showAd(null, controller.reporter, controller.adUnits, controller);
                }
                return;
            }
        }
    }
}

/*
 * Runs one AdDisplayController step chosen by id, which lets a controller action be queued or
 * posted as a Runnable.
 */
package display;

import java.util.Objects;

import adresults.AdDisplayState;
import adresults.AdResultHolder;

public final class DisplayTask implements Runnable {
    public final int id;
    public final AdDisplayController controller;

    public DisplayTask(AdDisplayController adDisplayController, int i) {
        this.id = i;
        this.controller = adDisplayController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdDisplayController adDisplayController = this.controller;
        // Id 0 runs display, 1 reports not ready, 2 finishes an ENDING ad, and any other id hides
        // the ad through the slot.
        switch (this.id) {
            case 0:
                adDisplayController.display();
                return;
            case 1:
                adDisplayController.reportNotReady();
                return;
            case 2:
                // This acts only on an ad still in ENDING, the state onClosed leaves it in, and
                // moves it to COMPLETED. display then runs again only while the container is
                // displaying, and it dispatches COMPLETED because that state is not READY.
                AdResultHolder current = adDisplayController.retrieveAd(false);
                if (current != null && current.state == AdDisplayState.ENDING) {
                    current.state = AdDisplayState.COMPLETED;
                    if (!adDisplayController.displayController.isDisplaying()) {
                        Objects.toString(adDisplayController.adUnits);
                        return;
                    } else {
                        adDisplayController.display();
                        return;
                    }
                }
                return;
            default:
                // The slot hides the ad, given the controller's reporter and ad units.
                adDisplayController.scheduler.hideAd(adDisplayController.reporter, adDisplayController.adUnits);
                return;
        }
    }
}

/*
 * A one-shot TimerTask fired by AdRefreshTimer. When the delay expires it adds the time that has
 * run into the timer's elapsed total, clears the timer's scheduled flag, and hands a DisplayTask
 * to the display controller's main-thread dispatcher.
 */
package app.ads.timer;

import ads.display.DisplayTask;
import ads.display.NavidadDisplayController;

import app.async.CallbackDispatcher;


import com.ixtenix.inventory.api.core.AdUnits;

import java.util.Objects;
import java.util.TimerTask;

public final class AdRefreshTask extends TimerTask {
    public final AdRefreshTimer owner;

    public AdRefreshTask(AdRefreshTimer owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        AdRefreshTimer timer = this.owner;
        // accumulateElapsed only adds time while scheduled is true, so it must run before the flag
        // is cleared on the next line.
        timer.accumulateElapsed();
        timer.scheduled = false;
        NavidadDisplayController navidadDisplayController = timer.adController;
        AdUnits adUnits = navidadDisplayController.adUnits;
        Objects.toString(adUnits);
        // run() executes on the java.util.Timer thread, so the display step is posted to the
        // main-thread dispatcher instead of running inline.
        DisplayTask task = new DisplayTask(navidadDisplayController, 2);
        ((CallbackDispatcher) navidadDisplayController.mainThread).dispatch(task);
        Objects.toString(adUnits);
    }
}

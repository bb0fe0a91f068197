/*
 * Runs a countdown to the next ad refresh and tracks how long that countdown has been running.
 * schedule() stops any pending AdRefreshTask and can first zero the elapsed total. It then either
 * triggers a display at once, when the delay is zero or less, or starts a new task on the timer.
 * elapsed grows only while scheduled is true: stop(), getElapsed() and the task itself add now
 * minus scheduledAt to it. Every method locks on the instance.
 */
package app.ads.timer;

import ads.display.NavidadDisplayController;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdRefreshTimer {
    public static final AtomicInteger instances = new AtomicInteger(0);
    public NavidadDisplayController adController;
    public Timer timer;
    public AdRefreshTask task;
    public boolean scheduled;
    public long scheduledAt;
    public long elapsed;

    public final synchronized void cancelTask() {
        AdRefreshTask adRefreshTask = this.task;
        if (adRefreshTask != null) {
            adRefreshTask.cancel();
        }
    }

    public final synchronized void resetElapsed() {
        this.elapsed = 0L;
        this.scheduledAt = System.currentTimeMillis();
        this.scheduled = false;
    }

    public final synchronized long getElapsed() {
        accumulateElapsed();
        return this.elapsed;
    }

    public final synchronized void schedule(long delayMillis, boolean reset) {
        stop();
        if (reset) {
            resetElapsed();
        }
        if (delayMillis <= 0) {
            NavidadDisplayController navidadDisplayController = this.adController;
            AdUnits adUnits = navidadDisplayController.adUnits;
            Objects.toString(adUnits);
            // With no delay left, a display is requested only when connectivity reports
            // displaying; otherwise nothing is scheduled at all.
            if (navidadDisplayController.connectivity.isDisplaying()) {
                navidadDisplayController.scheduleNextDisplay(true);
            } else {
                Objects.toString(navidadDisplayController.adUnits);
            }
            Objects.toString(adUnits);
            return;
        }
        if (!this.scheduled) {
            this.scheduled = true;
            this.scheduledAt = System.currentTimeMillis();
            scheduleTask(delayMillis);
        }
    }

    public final synchronized void scheduleTask(long delayMillis) {
        AdRefreshTask adRefreshTask = new AdRefreshTask(this);
        this.task = adRefreshTask;
        // A new task object is built every time because java.util.Timer refuses a TimerTask that
        // was already scheduled or cancelled.
        this.timer.schedule(adRefreshTask, delayMillis);
    }

    public final synchronized void stop() {
        cancelTask();
        if (this.scheduled) {
            accumulateElapsed();
            this.scheduled = false;
        }
    }

    public final synchronized void accumulateElapsed() {
        if (this.scheduled) {
            long previous = this.elapsed;
            // Example: elapsed 200, scheduledAt 1000 and now 1500 give elapsed 700, and
            // scheduledAt moves to 1500, so the next call counts only the time after this one.
            this.elapsed = (System.currentTimeMillis() - this.scheduledAt) + previous;
            this.scheduledAt = System.currentTimeMillis();
        }
    }
}

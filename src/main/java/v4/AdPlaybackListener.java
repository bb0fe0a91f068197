// Stand-in for JW Player's IMA viewability listener, which no registry serves. ImaAdTracker keeps
// one per ad schedule, registered for the ad's viewable, complete, pause and play events; once the
// ad has been viewable, unpaused and not complete for two seconds running, it runs its callback
// (the tracker's viewable-impression event) once.
package v4;

import android.os.Handler;

import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;
import app.player.action.IndexEvent;
import app.player.action.LoadEvent;
import app.player.action.OffsetEvent;
import app.player.action.ShuffleEvent;

import related.listener.AdBreakListener;
import related.listener.AdTimeListener;
import related.listener.IndexListener;
import related.listener.ShuffleListener;

public final class AdPlaybackListener implements ShuffleListener, IndexListener, AdTimeListener, AdBreakListener, Runnable {
    /** The continuous viewable time, in milliseconds, that makes an impression viewable. */
    public static final long VIEWABLE_DELAY_MS = 2000L;

    public Handler handler;
    public boolean active;
    public boolean paused;
    public boolean completed;
    public boolean viewable;
    public Runnable callback;
    /** The player's event bus (complete, pause, play). */
    public EventDispatcher adEvents;
    /** The ad bus (viewable). */
    public BooleanFlagListener itemEvents;

    /** The viewable flag of the ad's view. */
    @Override
    public void onShuffle(ShuffleEvent shuffleEvent) {
        this.viewable = shuffleEvent.shuffled;
        update();
    }

    /** The ad completed: no impression can follow. */
    @Override
    public void onIndex(IndexEvent indexEvent) {
        this.active = false;
        update();
    }

    /** The ad paused. */
    @Override
    public void onLoad(LoadEvent loadEvent) {
        this.paused = true;
        update();
    }

    /** The ad plays (again). */
    @Override
    public void onOffset(OffsetEvent offsetEvent) {
        this.paused = false;
        update();
    }

    /** Restarts the two-second count while every condition holds, and stops it otherwise. */
    public void update() {
        this.handler.removeCallbacks(this);
        if (this.active && this.viewable && !this.paused && !this.completed) {
            this.handler.postDelayed(this, VIEWABLE_DELAY_MS);
        }
    }

    @Override
    public void run() {
        if (this.completed || this.callback == null) {
            return;
        }
        this.completed = true;
        this.callback.run();
    }
}

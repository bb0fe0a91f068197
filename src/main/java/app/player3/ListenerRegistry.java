package app.player3;

import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;
import app.helpers.PlayerEventSender;
import app.packages.TaskRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.concurrent.CopyOnWriteArraySet;

import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;

/**
 * The player view's viewability: from its creation and while the owner is resumed, the view is
 * checked every 500 ms (TaskRunnable kind 14), and each flip of its visibility is handed to the
 * viewable event forwarders in listeners, which then pass on only the viewable events that match
 * it. It also holds the player's listener sets that the playback controller registers in.
 */
public final class ListenerRegistry implements ResumeObserver, PauseObserver {
    public final View view;
    public final Handler pollHandler = new Handler(Looper.getMainLooper());
    /** Null until the first check, so the first check always notifies. */
    public Boolean lastVisible;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet playbackListeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet timelineListeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet cueListeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet errorListeners = new CopyOnWriteArraySet();
    public Object primaryListener;
    private final TaskRunnable poll = new TaskRunnable(this, 14);

    public ListenerRegistry(LifecycleEventDispatcher lifecycleEventDispatcher, View view, PlayerEventSender adIds,
                            EventDispatcher generalDispatcher, EventDispatcher adDispatcher) {
        this.view = view;
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        // The player is usually built while its owner is already resumed: checking starts now.
        pollHandler.post(poll);
    }

    public final void onVisibilityChanged(boolean visible) {
        for (Object listener : listeners) {
            ((BooleanFlagListener) listener).expectedValue = visible;
        }
    }

    @Override
    public final void onResume() {
        pollHandler.removeCallbacks(poll);
        pollHandler.post(poll);
    }

    @Override
    public final void onPause() {
        pollHandler.removeCallbacks(poll);
    }
}

/*
 * Keeps a copy-on-write set of listeners. When told whether ads are enabled, it records the flag,
 * moves to state 3 and posts one CallbackTask per listener to its handler, so each listener is
 * called on that handler's thread. It registers with the dispatcher for ON_DESTROY at
 * construction, and onResume clears the static instance.
 */
package app.ads3;

import android.os.Handler;

import app.dialog.CompositeHelper;
import app.helpers.CallbackTask;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.concurrent.CopyOnWriteArraySet;

import lifecycle.LifecycleEvent;
import lifecycle.ResumeObserver;

public final class AdEventHub implements AdRuleJsonAdapter, ResumeObserver {
    public static AdEventHub instance;
    public final Handler handler;
    public final String playerId;
    public final CopyOnWriteArraySet<AdRuleJsonAdapter> listeners;
    public int state;
    public boolean isPaused;

    public AdEventHub(LifecycleEventDispatcher eventDispatcher, Handler handler, CompositeHelper playerId, String templateId) {
        super();
        this.listeners = new CopyOnWriteArraySet<>();
        this.state = 1;
        this.isPaused = false;
        this.handler = handler;
        this.playerId = templateId;
        eventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    @Override
    public void setAdsEnabled(boolean paused) {
        this.isPaused = paused;
        // AdsController.startAdBreak reads this state through its mapping to choose whether to
        // join the listener set or be called back directly.
        this.state = 3;

        // The loop walks a snapshot of the set, so a listener added during the loop is not posted
        // in this pass.
        for(AdRuleJsonAdapter listener : this.listeners) {
            CallbackTask task = new CallbackTask(14, this, listener);
            this.handler.post(task);
        }
    }

    @Override
    public void onResume() {
        instance = null;
    }

}

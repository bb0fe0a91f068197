/*
 * Tracks lifecycle observers and replays the current state to each one as it is added: onDestroy
 * once destroyed, onStart while started, otherwise onStop. destroy marks the manager destroyed and
 * sends onDestroy to the observers registered at that moment, iterating a snapshot of the set.
 */
package app.billing4;

import app.billing7.LifecycleObserver;
import app.billing7.LifecycleProvider;
import app.util.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleManager implements LifecycleProvider {
    public Object lifecycleListeners;
    public boolean started;
    public boolean destroyed;

    public LifecycleManager() {
        // Observers are weak keys, so an observer the caller no longer references can drop out of
        // the set without removeObserver.
        this.lifecycleListeners = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public void addObserver(LifecycleObserver lifecycleObserver) {
        ((Set) this.lifecycleListeners).add(lifecycleObserver);
        if (destroyed) {
            lifecycleObserver.onDestroy();
        } else if (started) {
            lifecycleObserver.onStart();
        } else {
            lifecycleObserver.onStop();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver lifecycleObserver) {
        ((Set) this.lifecycleListeners).remove(lifecycleObserver);
    }

    public void destroy() {
        this.destroyed = true;
        Iterator it = CollectionUtils.snapshot((Set) this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onDestroy();
        }
    }

    // Leaves the listener set unassigned.
    public LifecycleManager(int variant) {
    }
}

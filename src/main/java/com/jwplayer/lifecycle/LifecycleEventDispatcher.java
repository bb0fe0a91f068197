/*
 * Observes one Lifecycle and passes its events on to a separate list of registered parts for each
 * event. The constructor fills a list for every LifecycleEvent before subscribing, so add, remove
 * and dispatch always find one. onStateChanged maps the platform event onto its own event, calls
 * the matching callback on each part in that list, and unsubscribes itself after ON_DESTROY.
 */
package com.jwplayer.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleOwner2;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;
import lifecycle.StopObserver;

/**
 * Hands the player's owner lifecycle on to the player's parts: each part registers for the events
 * it wants and gets the callback of its observer interface (resume, pause, stop, destroy) when the
 * owner's lifecycle reaches that event.
 */
public final class LifecycleEventDispatcher implements LifecycleEventObserver {

    /**
     * An EnumMap keyed by event. The copy-on-write lists let a part add or remove observers while
     * a dispatch is iterating; that iteration keeps seeing the list as it was when it began.
     */
    private final Map<LifecycleEvent, CopyOnWriteArrayList<LifecycleOwner2>> observers =
            new EnumMap<>(LifecycleEvent.class);

    public LifecycleEventDispatcher(Lifecycle lifecycle) {
        for (LifecycleEvent event : LifecycleEvent.values()) {
            observers.put(event, new CopyOnWriteArrayList<>());
        }
        // Registered last, after every list exists, because addObserver may deliver the events up
        // to the current state right away.
        lifecycle.addObserver(this);
    }

    /** Registers [observer] for [event]; it is called in registration order. */
    public void addObserver(LifecycleEvent event, LifecycleOwner2 observer) {
        observers.get(event).add(observer);
    }

    public void removeObserver(LifecycleEvent event, LifecycleOwner2 observer) {
        observers.get(event).remove(observer);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        LifecycleEvent ownEvent;
        switch (event) {
            case ON_CREATE: ownEvent = LifecycleEvent.ON_CREATE; break;
            case ON_START: ownEvent = LifecycleEvent.ON_START; break;
            case ON_RESUME: ownEvent = LifecycleEvent.ON_RESUME; break;
            case ON_PAUSE: ownEvent = LifecycleEvent.ON_PAUSE; break;
            case ON_STOP: ownEvent = LifecycleEvent.ON_STOP; break;
            case ON_DESTROY: ownEvent = LifecycleEvent.ON_DESTROY; break;
            default: return;
        }
        for (LifecycleOwner2 observer : observers.get(ownEvent)) {
            // Only ON_RESUME, ON_PAUSE, ON_STOP and ON_DESTROY have a callback. A part registered
            // for ON_CREATE or ON_START gets nothing, and neither does one that lacks the matching
            // interface. For example, a part added under ON_PAUSE that is only a ResumeObserver is
            // skipped.
            if (ownEvent == LifecycleEvent.ON_RESUME && observer instanceof ResumeObserver) {
                ((ResumeObserver) observer).onResume();
            } else if (ownEvent == LifecycleEvent.ON_PAUSE && observer instanceof PauseObserver) {
                ((PauseObserver) observer).onPause();
            } else if (ownEvent == LifecycleEvent.ON_STOP && observer instanceof StopObserver) {
                ((StopObserver) observer).onStop();
            } else if (ownEvent == LifecycleEvent.ON_DESTROY && observer instanceof DestroyObserver) {
                ((DestroyObserver) observer).onDestroy();
            }
        }
        if (ownEvent == LifecycleEvent.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }
}

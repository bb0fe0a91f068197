package app.queue;

import java.util.ArrayList;

import app.ad.listener.BaseAdController;
import app.pending.QueuedEvent;

/**
 * The player events that wait for playback to start: the playback controller releases the queue
 * on its first ready-and-playing state (the pending events are then handed on in order) and resets
 * it when playback ends. It keeps the player's error, seeked, track and buffer dispatchers that
 * those events are meant for.
 */
public final class DeferredEventQueue {
    public final BaseAdController errorDispatcher;
    public final BaseAdController errorDispatcher2;
    public final BaseAdController seekedDispatcher;
    public final BaseAdController trackDispatcher;
    public final BaseAdController bufferDispatcher;
    /** The events held until release, in arrival order. */
    public final ArrayList<QueuedEvent> pending = new ArrayList<>();
    /** True once playback has started; cleared again by reset(). */
    public boolean released;

    public DeferredEventQueue(BaseAdController errorDispatcher, BaseAdController errorDispatcher2,
                              BaseAdController seekedDispatcher, BaseAdController trackDispatcher,
                              BaseAdController bufferDispatcher) {
        this.errorDispatcher = errorDispatcher;
        this.errorDispatcher2 = errorDispatcher2;
        this.seekedDispatcher = seekedDispatcher;
        this.trackDispatcher = trackDispatcher;
        this.bufferDispatcher = bufferDispatcher;
    }

    /** Hands a held event on to the dispatcher it was meant for. */
    public void dispatch(QueuedEvent event) {
        event.dispatcher.dispatchEvent(event.type, event.event);
    }

    /** Playback ended: events wait again until the next start. */
    public void reset() {
        this.released = false;
        this.pending.clear();
    }
}

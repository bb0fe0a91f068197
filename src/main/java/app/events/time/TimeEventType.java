package app.events.time;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import seekrange.SeekRangeListener;

/**
 * Events of the native playback's timeline: the seekable range of a live stream, and the user's
 * own interaction with it.
 */
public enum TimeEventType implements ListenerBinding {
    SEEK_RANGE,
    USER_INTERACTED;

    /** The listener dispatcher (app.ad.listener.EventDispatcher) names the seek range so. */
    public static final TimeEventType VIEW_CREATED = SEEK_RANGE;

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == VIEW_CREATED ? SeekRangeListener.class
                : EventFilter.class;
    }
}

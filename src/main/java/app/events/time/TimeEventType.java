package app.events.time;

/**
 * Events of the native playback's timeline: the seekable range of a live stream, and the user's
 * own interaction with it.
 */
public enum TimeEventType {
    SEEK_RANGE,
    USER_INTERACTED;

    /** The listener dispatcher (app.ad.listener.EventDispatcher) names the seek range so. */
    public static final TimeEventType VIEW_CREATED = SEEK_RANGE;
}

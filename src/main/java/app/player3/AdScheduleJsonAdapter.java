package app.player3;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.tracking.DisplayInfo;

/**
 * The media source event listener that PlayerManager attaches to each media source and hands the
 * session's tracker, made for the analytics display info; it keeps Media3's default handling of
 * each load and format event.
 */
public final class AdScheduleJsonAdapter implements MediaSourceEventListener {
    /** The listener with no display info, shared between players. */
    public static final AdScheduleJsonAdapter SHARED = new AdScheduleJsonAdapter(null);

    public final DisplayInfo displayInfo;

    public AdScheduleJsonAdapter(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }
}

package app.player.listeners;

import androidx.media3.common.Timeline;

/**
 * Told when the player session's timeline (its windows, durations and seekable range) changes,
 * with the stream's manifest, if any.
 */
public interface SeekListener {
    void onTimelineChanged(Timeline timeline, Object manifest, int reason);
}

// Stand-in for JW Player's analytics tracker session, which no registry serves: one player
// session's timer, whether its time to first frame was taken, and when the player last paused
// (the pause time goes into the running intervals on resume). The player assembler registers it
// for the playlist-item and setup-error events: each new item starts a new session, timed from
// the item to its first frame; a setup error is kept as the session's last error.
package app.tracking;

import app.player.action.LabelEvent;
import app.player.action.PlaylistItemEvent;
import related.listener.GalleryItemProvider;
import related.listener.PlaylistListener;

public final class TrackerSession implements PlaylistListener, GalleryItemProvider {
    public final DisplayInfo displayInfo;
    public final PlaybackTimer timer = new PlaybackTimer();
    public boolean ttffReported;
    public long pausedAt;

    public TrackerSession(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    /** Ends the session: its intervals, flags and first-frame report are dropped. */
    public void reset() {
        this.timer.timings.clear();
        this.timer.flags.clear();
        this.timer.mediaId = null;
        this.timer.lastError = null;
        this.ttffReported = false;
        this.pausedAt = 0L;
    }

    /** A new playlist item starts a new session for its media, timed to its first frame (raw-ttff). */
    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        reset();
        this.timer.mediaId = playlistItemEvent.item != null ? playlistItemEvent.item.f : null;
        this.timer.startTiming("raw-ttff");
    }

    /** A setup error is kept as the session's last error, with the error's message. */
    @Override
    public void onError(LabelEvent labelEvent) {
        this.timer.reportError(new Exception(labelEvent.label));
    }
}

// Stand-in for JW Player's analytics tracker session, which no registry serves: one player
// session's timer, whether its time to first frame was taken, and when the player last paused
// (the pause time goes into the running intervals on resume).
package app.tracking;

public final class TrackerSession {
    public final DisplayInfo displayInfo;
    public final PlaybackTimer timer = new PlaybackTimer();
    public boolean ttffReported;
    public long pausedAt;

    public TrackerSession(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    /** The session is over (playback stopped): the next one takes its time to first frame and its intervals anew. */
    public void reset() {
        timer.timings.clear();
        timer.flags.clear();
        ttffReported = false;
        pausedAt = 0L;
    }
}

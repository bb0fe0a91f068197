// Stand-in for JW Player's analytics timer, which no registry serves: the named intervals of a
// player session (raw-ttff, ima-ttff-exclusion ...), the session's flags, the media it times and
// the last playback error. Nothing is sent anywhere: JW's analytics service is not used.
package app.tracking;

import android.os.SystemClock;

import java.util.HashMap;

public final class PlaybackTimer {
    public final HashMap<String, TimingEntry> timings = new HashMap<>();
    public final HashMap<String, Boolean> flags = new HashMap<>();
    public String mediaId;
    public Exception lastError;

    /** Starts the named interval anew. */
    public void startTiming(String name) {
        this.timings.put(name, new TimingEntry(name));
    }

    /** Ends the named interval: its duration is the time since it started, less its paused time. */
    public void stopTiming(String name) {
        TimingEntry entry = this.timings.get(name);
        if (entry != null) {
            entry.durationMs = SystemClock.elapsedRealtime() - entry.startedAt - entry.offsetMs;
        }
    }

    public void reportError(Exception error) {
        this.lastError = error;
    }
}

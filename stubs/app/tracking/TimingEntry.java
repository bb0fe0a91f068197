// Stand-in for JW Player's analytics timing entry, which no registry serves: one named interval
// of the player's session, started when the entry is made. offsetMs is the time the player spent
// paused meanwhile, which the interval's duration leaves out.
package app.tracking;

import android.os.SystemClock;

public final class TimingEntry {
    public final String name;
    public final long startedAt;
    public long durationMs;
    public long offsetMs;

    public TimingEntry(String name) {
        this.name = name;
        this.startedAt = SystemClock.elapsedRealtime();
    }
}

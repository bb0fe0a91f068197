package time2;

import android.os.SystemClock;

public final class Clock implements com.google.android.datatransport.runtime.time.Clock {
  public final int kind;

  // Kind 0 reads the time since boot, any other kind the wall clock.
  public long now() {
    switch (kind) {
        case 0:
            // Counts from boot, includes deep sleep, and ignores changes to the wall clock.
            return SystemClock.elapsedRealtime();
        case 1:
        default:
            return System.currentTimeMillis();
    }
  }

  /** The same reading, as the transport runtime's clock gives it. */
  @Override
  public long getTime() {
    return now();
  }

  public Clock(int i) {
    kind = i;
  }
}

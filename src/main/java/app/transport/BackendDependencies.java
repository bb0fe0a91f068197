/*
 * Holds the Android context and the wall and monotonic clocks that BackendRegistry passes to each
 * backend it creates.
 */
package app.transport;

import android.content.Context;

import time2.Clock;

public final class BackendDependencies {

  public final Context context;
  public final Clock wallClock;
  public final Clock monotonicClock;

  public BackendDependencies(Context context, Clock wallClock, Clock monotonicClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
  }
}

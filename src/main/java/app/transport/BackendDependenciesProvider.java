/*
 * On every get call, builds a new BackendDependencies from the wrapped context provider plus the
 * shared wall-clock and elapsed-realtime clock providers.
 */
package app.transport;

import android.content.Context;


import javax.inject.Provider;

import time2.Clock;
import time2.Clocks;

public final class BackendDependenciesProvider implements Provider {

  public final Provider contextHolder;

  public BackendDependenciesProvider(Provider contextHolder) {
    this.contextHolder = contextHolder;
  }

  @Override
  public Object get() {
    // The cast expects contextHolder to yield a Context; any other value throws
    // ClassCastException.
    Context context = (Context) contextHolder.get();
    Clock wallClock = (Clock) Clocks.wallClock.get();
    Clock monotonicClock = (Clock) Clocks.elapsedRealtime.get();
    return new BackendDependencies(context, wallClock, monotonicClock);
  }
}

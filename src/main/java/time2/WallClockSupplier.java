/*
 * Provider that hands out a new wall-time Clock, kind 1, on every get call.
 */
package time2;

import javax.inject.Provider;

public final class WallClockSupplier implements Provider {
  @Override
  public Object get() {
    return new Clock(1);
  }
}

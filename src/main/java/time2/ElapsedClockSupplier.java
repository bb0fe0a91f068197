/*
 * Provider that hands out a new time-since-boot Clock, kind 0, on every get call.
 */
package time2;

import javax.inject.Provider;

public final class ElapsedClockSupplier implements Provider {
  @Override
  public Object get() {
    return new Clock(0);
  }
}

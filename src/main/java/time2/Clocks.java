/*
 * Shared provider instances: wallClock supplies wall-time clocks, and elapsedRealtime supplies
 * time-since-boot clocks.
 */
package time2;

public abstract class Clocks {
  public static final WallClockSupplier wallClock = new WallClockSupplier();
  public static final ElapsedClockSupplier elapsedRealtime = new ElapsedClockSupplier();
}

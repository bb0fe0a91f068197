/*
 * Two ad SDK kinds, each with one mutable enabled flag.
 */
package app.media2;

public enum AdSdk {
  IMA,
  CHROMECAST;

  public boolean enabled;
}

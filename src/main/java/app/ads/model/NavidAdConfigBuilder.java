package app.ads.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder state for the ad configuration.
 */
public final class NavidAdConfigBuilder implements Serializable {

  public ArrayList adUnits;
  /** Refresh time in seconds. */
  public Long refreshTimeSeconds;
  /** Retry time in seconds. */
  public Long retryTimeSeconds;
  public List eventTrackingEids;

  @java.lang.Override
  public java.lang.String toString() {
    // Null fields print as "null". Lists print through their own toString. The label reads
    // NavidAdConfig.NavidAdConfigBuilder.
    return "NavidAdConfig.NavidAdConfigBuilder(adUnits=" + this.adUnits +
      ", refresh time (s)=" + this.refreshTimeSeconds +
      ", retry time (s)=" + this.retryTimeSeconds +
      ", eventTrackingEids=" + this.eventTrackingEids + ")";
  }
}

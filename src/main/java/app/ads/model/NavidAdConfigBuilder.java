package app.ads.model;

import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder state for the ad configuration.
 */
public final class NavidAdConfigBuilder implements Serializable {

  public List adUnits;
  /** Refresh time in seconds. */
  public Long refreshTimeSeconds;
  /** Retry time in seconds. */
  public Long retryTimeSeconds;
  public List eventTrackingEids;

  /** The config with the values set on this builder. */
  public NavidAdConfig build() {
    return new NavidAdConfig(adUnits, refreshTimeSeconds, retryTimeSeconds, eventTrackingEids, null);
  }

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

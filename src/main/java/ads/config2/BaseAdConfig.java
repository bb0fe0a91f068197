/*
 * Snapshots the builder's fields into final fields when constructed, after super(builder) has
 * taken schemaVersion.
 */
package ads.config2;

import com.jwplayer.pub.api.configuration.ads.AdRules;

/**
 * Holds the ad settings taken from a builder.
 */
public abstract class BaseAdConfig extends AdConfig2 {

  public final String skipText;

  public final String skipMessage;

  public final Integer skipOffset;

  public final String adMessage;

  public final String cueText;

  public final Boolean vpaidControls;

  public final Integer requestTimeout;

  public final Integer creativeTimeout;

  public final Boolean conditionalOptOut;

  public final AdRules adRules;

  public final String adPodText;

  public final OmidConfig omidConfig;

  public BaseAdConfig(AdConfigBuilderBase builder) {
    super(builder);
    // Boxed values stay null when the builder never set them, so readers must treat null as unset.
    this.skipText = builder.skipText;
    this.skipMessage = builder.skipMessage;
    this.skipOffset = builder.skipOffset;
    this.adMessage = builder.adMessage;
    this.cueText = builder.cueText;
    this.vpaidControls = builder.vpaidControls;
    this.requestTimeout = builder.requestTimeout;
    this.creativeTimeout = builder.creativeTimeout;
    this.conditionalOptOut = builder.conditionalOptOut;
    // Only references are stored: adRules and omidConfig are the same objects the builder holds,
    // so changing them after build() also changes this config.
    this.adRules = builder.adRules;
    this.adPodText = builder.adPodText;
    this.omidConfig = builder.omidConfig;
  }
}

/*
 * Same setter pattern as the VAST builder, but build() passes itself to VmapAdvertisingConfig. It
 * does not override adPodMessage or omidConfig, so those calls run the base versions, which store
 * the value and return this the same way.
 */
package ads.config2;

import com.jwplayer.pub.api.configuration.ads.AdRules;
import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig;

/**
 * Builds a VmapAdvertisingConfig.
 * <p>
 * This builder allows users to configure the parameters for ad playback, such as skip messages, skip offsets,
 * ad messages, and a cue text for ad playback.
 * </p>
 */
public final class VmapConfigBuilder extends AdConfigBuilderBase {

  /**
   * Public field with no setter; it is set directly before build().
   */
  public String contentUrl;

  @Override
  public AdConfigBuilderBase adMessage(String adMessage) {
    this.adMessage = adMessage;
    return this;
  }

  @Override
  public AdConfigBuilderBase adRules(AdRules adRules) {
    this.adRules = adRules;
    return this;
  }

  @Override
  public AdConfig2 build() {
    // A new config per call, read from the builder's fields at that moment.
    return new VmapAdvertisingConfig(this);
  }

  @Override
  public AdConfigBuilderBase conditionalOptOut(Boolean conditionalOptOut) {
    this.conditionalOptOut = conditionalOptOut;
    return this;
  }

  @Override
  public AdConfigBuilderBase creativeTimeout(Integer creativeTimeout) {
    this.creativeTimeout = creativeTimeout;
    return this;
  }

  @Override
  public AdConfigBuilderBase cueText(String cueText) {
    this.cueText = cueText;
    return this;
  }

  @Override
  public AdConfigBuilderBase requestTimeout(Integer requestTimeout) {
    this.requestTimeout = requestTimeout;
    return this;
  }

  @Override
  public AdConfigBuilderBase skipMessage(String skipMessage) {
    this.skipMessage = skipMessage;
    return this;
  }

  @Override
  public AdConfigBuilderBase skipOffset(Integer skipOffset) {
    // Stored as given; null means no offset was set, and negative values are not rejected.
    this.skipOffset = skipOffset;
    return this;
  }

  @Override
  public AdConfigBuilderBase skipText(String skipText) {
    this.skipText = skipText;
    return this;
  }

  @Override
  public AdConfigBuilderBase vpaidControls(Boolean vpaidControls) {
    this.vpaidControls = vpaidControls;
    return this;
  }
}

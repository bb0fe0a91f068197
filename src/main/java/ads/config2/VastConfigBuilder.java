/*
 * Fills the inherited builder fields through setters that each store one value and return this,
 * then hands itself to VastAdvertisingConfig in build(). Nothing is validated, so null or
 * out-of-range values pass straight through to the built config. Setters may be called in any
 * order; a later call to the same setter overwrites the earlier value.
 */
package ads.config2;

import com.jwplayer.pub.api.configuration.ads.AdRules;
import com.jwplayer.pub.api.configuration.ads.VastAdvertisingConfig;

import java.util.ArrayList;

/**
 * Builds a VastAdvertisingConfig.
 * <p>
 * This builder allows users to configure the parameters for ad playback, such as skip messages, skip offsets,
 * ad messages, and a cue text for ad playback.
 * </p>
 */
public final class VastConfigBuilder extends AdConfigBuilderBase {

  /**
   * Has no setter here; callers assign it directly before build().
   */
  public ArrayList vendors;

  @Override
  public AdConfigBuilderBase adMessage(String adMessage) {
    this.adMessage = adMessage;
    return this;
  }

  @Override
  public AdConfigBuilderBase adPodMessage(String adPodText) {
    this.adPodText = adPodText;
    return this;
  }

  @Override
  public AdConfigBuilderBase adRules(AdRules adRules) {
    this.adRules = adRules;
    return this;
  }

  @Override
  public AdConfig2 build() {
    // Each call makes a new config from the builder's current fields, so one builder can produce
    // several configs with different settings between calls.
    return new VastAdvertisingConfig(this);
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

  /**
   * Replaces the default OmidConfig seeded by AdConfigBuilderBase; passing null leaves the builder
   * holding null.
   */
  @Override
  public AdConfigBuilderBase omidConfig(OmidConfig omidConfig) {
    this.omidConfig = omidConfig;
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

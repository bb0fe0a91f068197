/*
 * Declares chainable setters for the shared ad settings and seeds the defaults that subclass
 * builders start from. Its instance initializer runs before any subclass constructor body, so a
 * fresh builder already has schemaVersion 1 and an enabled OmidConfig with null verifications.
 */
package ads.config2;

import com.jwplayer.pub.api.configuration.ads.AdRules;

public abstract class AdConfigBuilderBase extends AdTextBuilder {

  public String cueText;

  public Boolean vpaidControls;

  public Integer requestTimeout;

  public Integer creativeTimeout;

  public Boolean conditionalOptOut;

  public AdRules adRules;

  public String adPodText;

  public OmidConfig omidConfig;

  public abstract AdConfigBuilderBase vpaidControls(Boolean vpaidControls);

  public abstract AdConfigBuilderBase skipText(String skipText);

  public abstract AdConfigBuilderBase skipMessage(String skipText);

  public abstract AdConfigBuilderBase skipOffset(Integer skipOffset);

  public abstract AdConfigBuilderBase cueText(String cueText);

  public abstract AdConfigBuilderBase adMessage(String adMessage);

  public abstract AdConfigBuilderBase requestTimeout(Integer requestTimeout);

  public abstract AdConfigBuilderBase creativeTimeout(Integer creativeTimeout);

  public abstract AdConfigBuilderBase conditionalOptOut(Boolean conditionalOptOut);

  public abstract AdConfigBuilderBase adRules(AdRules adRules);

  /**
   * Concrete here so subclasses may inherit it unchanged; stores the value and returns this for
   * chaining.
   */
  public AdConfigBuilderBase adPodMessage(String adPodText) {
    this.adPodText = adPodText;
    return this;
  }

  public AdConfigBuilderBase omidConfig(OmidConfig omidConfig) {
    this.omidConfig = omidConfig;
    return this;
  }

  {
    // Each builder gets its own OmidConfig object, so setting enabled on one builder does not
    // affect another.
    schemaVersion = 1;
    omidConfig = new OmidConfig();
    omidConfig.enabled = true;
    omidConfig.verifications = null;
  }
}

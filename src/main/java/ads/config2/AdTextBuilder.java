/*
 * Adds the skip and ad message fields that the setters in subclasses fill.
 */
package ads.config2;

public abstract class AdTextBuilder extends AdConfigBuilder {

  public String skipText;

  public String skipMessage;

  public Integer skipOffset;

  public String adMessage;
}

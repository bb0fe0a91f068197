/*
 * Base for built ad configs; copies schemaVersion from the builder once, at construction.
 */
package ads.config2;

public abstract class AdConfig2 {

  public final int schemaVersion;

  public AdConfig2(AdConfigBuilder builder) {
    this.schemaVersion = builder.schemaVersion;
  }
}

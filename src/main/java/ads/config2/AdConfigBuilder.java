/*
 * Mutable base for ad config builders; each subclass decides what build() returns.
 */
package ads.config2;

public abstract class AdConfigBuilder {

  public int schemaVersion;

  public abstract AdConfig2 build();
}

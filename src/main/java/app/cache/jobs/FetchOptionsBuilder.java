/*
 * Mutable flags that a configure block sets before they are copied into FetchOptions.
 */
package app.cache.jobs;

public final class FetchOptionsBuilder {
    /**
     * Defaults to false here, but FetchConfigBuilder.configure sets it to true before running the
     * block.
     */
    public boolean cacheEnabled;
    public boolean networkEnabled = false;
    public boolean logging = false;
    public boolean strict = false;
}

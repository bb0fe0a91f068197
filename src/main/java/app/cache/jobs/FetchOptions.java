/*
 * Four immutable flags for one fetch: cache, network, logging and strict. FetchConfigBuilder fills
 * them from a builder or a cache scope, and otherwise defaults to cache on with the rest off.
 */
package app.cache.jobs;

public final class FetchOptions {
    public final boolean cacheEnabled;
    public final boolean networkEnabled;
    public final boolean logging;
    public final boolean strict;

    public FetchOptions(boolean cacheEnabled, boolean networkEnabled, boolean logging, boolean strict) {
        this.cacheEnabled = cacheEnabled;
        this.networkEnabled = networkEnabled;
        this.logging = logging;
        this.strict = strict;
    }
}

package app.cache.jobs;

import app.functional.OneArgFunction;

public final class FetchConfigBuilder {
    public FetchOptions options;
    public RetryPolicy retry;

    /**
     * cacheEnabled starts true, so the block must clear it to disable caching. The other flags
     * start false.
     */
    public final void configure(OneArgFunction block) {
        FetchOptionsBuilder builder = new FetchOptionsBuilder();
        builder.cacheEnabled = true;
        block.invoke(builder);
        this.options = new FetchOptions(
                builder.cacheEnabled,
                builder.networkEnabled,
                builder.logging,
                builder.strict);

    }

    /**
     * The cache options as the JW media request sets them (its block enables the cache): the
     * response comes from the network and is kept in the cache when enabled (guess: network on,
     * as the gallery's paging requests set it).
     */
    public final void cache(kotlin.jvm.functions.Function1<? super request.CacheScope, kotlin.Unit> block) {
        request.CacheScope scope = new request.CacheScope();
        block.invoke(scope);
        this.options = new FetchOptions(scope.getEnabled(), true, false, false);
    }

    /**
     * Without configure the options are cache only. Without a retry, retries are disabled, with 10
     * max, no backoff and no listener.
     */
    public final FetchConfig build() {
        FetchOptions opt = this.options;
        if (opt == null) {
            // Default: cache ON, network OFF
            opt = new FetchOptions(true, false, false, false);
        }
        RetryPolicy r = this.retry;
        if (r == null) {
            r = new RetryPolicy(false, 10, false, null);
        }
        return new FetchConfig(opt, r);
    }
}

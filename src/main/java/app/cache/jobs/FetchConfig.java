/*
 * Holds one fetch's options and retry policy together in final fields; FetchConfigBuilder.build
 * creates it.
 */
package app.cache.jobs;

public final class FetchConfig {
    public final FetchOptions options;
    public final RetryPolicy retry;

    public FetchConfig(FetchOptions options, RetryPolicy retry) {
        this.options = options;
        this.retry = retry;
    }
}

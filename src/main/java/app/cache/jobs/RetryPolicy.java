/*
 * Immutable retry settings: whether retries run, the retry limit, whether to back off, and an
 * optional ErrorListener. The builder's default is disabled with 10 retries, no backoff and no
 * listener.
 */
package app.cache.jobs;

public final class RetryPolicy {
    public final boolean enabled;
    public final int maxRetries;
    public final boolean backoff;
    public final ErrorListener listener;

    public RetryPolicy(boolean enabled, int maxRetries, boolean backoff, ErrorListener listener) {
        this.enabled = enabled;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
        this.listener = listener;
    }
}

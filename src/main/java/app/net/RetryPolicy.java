/*
 * Retry settings: a mutable retry count, an attempt count, a fixed timeout and a backoff
 * multiplier.
 */
package app.net;

public final class RetryPolicy {
    /**
     * Not set by the constructor, so it starts at zero.
     */
    public int attemptCount;
    public final float backoffMultiplier;
    public int retryCount;
    public final int timeoutMs;

    public RetryPolicy(int i, int i2, float f) {
        this.retryCount = i;
        this.timeoutMs = i2;
        this.backoffMultiplier = f;
    }
}

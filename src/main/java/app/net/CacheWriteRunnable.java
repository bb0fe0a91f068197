/*
 * Runnable that logs the cache key with its timestamp to the request's event log, then finishes
 * that log under the request's string form, adding the entry before finish is called.
 */
package app.net;

public final class CacheWriteRunnable implements Runnable {
    public final String cacheKey;
    public final long timestamp;
    public final HttpRequest request;

    public CacheWriteRunnable(HttpRequest httpRequest, String str, long j) {
        this.request = httpRequest;
        this.cacheKey = str;
        this.timestamp = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.request.eventLog.add(this.timestamp, this.cacheKey);
        this.request.eventLog.finish(this.request.toString());
    }
}

package app.net;

/**
 * The request queue as the video thumbnails see it: load queues a request.
 */
public interface BillingView {
    void load(HttpRequest request);
}

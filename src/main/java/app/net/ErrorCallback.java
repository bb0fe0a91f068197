package app.net;

/**
 * Takes a request's parsed result. The requests' callers hand it in first, before the listener
 * that takes the failure (ResultCallback).
 */
public interface ErrorCallback {
    void onSuccess(Object result);
}

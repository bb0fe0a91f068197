package app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One GET request of the app's request queue. The queue fetches url on a background thread,
 * parseNetworkResponse turns the answer into the result, and deliverResponse hands it to the
 * caller's listener on the main thread; a failure goes to errorListener.
 */
public abstract class HttpRequest implements Comparable<HttpRequest> {
    public final String url;
    public final String cacheKey;
    public final Object lock = new Object();
    public ResultCallback errorListener;
    public RetryPolicy retryPolicy = new RetryPolicy(1, 2500, 1f);
    public CacheEntry cacheEntry;
    public boolean responseDelivered;
    public boolean flagged;
    public final EventLog eventLog = new EventLog();
    public Object dispatcher;
    int sequence;

    protected HttpRequest(String url, ResultCallback errorListener) {
        this.url = url;
        this.cacheKey = url;
        this.errorListener = errorListener;
    }

    /** Turns the server's answer into the result; a LoadError goes to errorListener instead. */
    protected abstract Object parseNetworkResponse(NetworkResponse response) throws LoadError;

    /** Hands the parsed result to the caller's listener (main thread). */
    public abstract void deliverResponse(Object result);

    /** Records the in-flight request collapsing (a RequestDispatcher) that sent this request on. */
    public void attachDispatcher(Object dispatcher) {
        synchronized (lock) {
            this.dispatcher = dispatcher;
        }
    }

    public void addMarker(String tag) {
        if (Logger2.enabled) {
            eventLog.add(Thread.currentThread().getId(), tag);
        }
    }

    public void mark(String tag) {
        addMarker(tag);
    }

    public void markDelivered() {
        synchronized (lock) {
            responseDelivered = true;
        }
    }

    /** The request is done; its markers are logged on the main thread. */
    public void finish(String tag) {
        if (Logger2.enabled) {
            long threadId = Thread.currentThread().getId();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new CacheWriteRunnable(this, tag, threadId));
                return;
            }
            eventLog.add(threadId, tag);
            eventLog.finish(toString());
        }
    }

    @Override
    public int compareTo(HttpRequest other) {
        return sequence - other.sequence;
    }

    @Override
    public String toString() {
        return "[ ] " + url + " " + sequence;
    }

    /** The markers a request passed, logged together once it finishes. */
    public static final class EventLog {
        private final List<String> markers = new ArrayList<>();

        public synchronized void add(long threadId, String tag) {
            markers.add("(" + threadId + ") " + tag);
        }

        public synchronized void finish(String header) {
            Logger2.logInfo("%s %s", header, markers);
            markers.clear();
        }
    }
}

/*
 * Runs GET requests for HttpRequest objects. add numbers each request, starts the pool if needed,
 * and queues perform on one of four daemon threads. perform fetches through fetch and get and lets
 * the request parse the response. It then posts delivery to the main thread through
 * MainThreadExecutor: a success goes to deliverResponse, a failure to errorListener, and in both
 * cases the request is finished. fetch retries timeouts as the request's RetryPolicy allows; other
 * I/O errors and non-2xx statuses end the request.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's request queue: each added request is fetched with HttpURLConnection on a background
 * thread, and its result or failure is delivered on the main thread.
 */
public class RequestQueue {
    /**
     * Gives each added request a rising number, which HttpRequest.compareTo and toString use.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Null until the first start; start replaces it when it has been shut down.
     */
    private ExecutorService network;
    private final MainThreadExecutor delivery = new MainThreadExecutor();

    /** Starts the network threads unless they run. */
    public synchronized void start() {
        if (network == null || network.isShutdown()) {
            // Daemon threads don't keep the process's JVM alive on their own; with four threads,
            // up to four fetches run at once while the rest wait in the pool's queue.
            network = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "app.net.RequestQueue");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public HttpRequest add(HttpRequest request) {
        // incrementAndGet makes the first request number 1 and keeps numbers unique across calling
        // threads.
        request.sequence = sequence.incrementAndGet();
        request.addMarker("add-to-queue");
        // Because add calls start itself, a queue that was never started, or whose pool was shut
        // down, still runs the request.
        start();
        network.execute(() -> perform(request));
        return request;
    }

    private void perform(HttpRequest request) {
        request.addMarker("network-queue-take");
        Object result = null;
        LoadError error;
        try {
            // A LoadError from fetch or from parseNetworkResponse lands in error; exceptions of
            // other types are not caught here.
            NetworkResponse response = fetch(request);
            request.addMarker("network-http-complete");
            result = request.parseNetworkResponse(response);
            error = null;
        } catch (LoadError e) {
            error = e;
        }
        // The effectively final copies let the delivery lambda capture the outcome.
        Object delivered = result;
        LoadError failure = error;
        // The request is marked delivered before the main-thread handoff has run.
        request.markDelivered();
        delivery.execute(() -> {
            if (failure == null) {
                request.deliverResponse(delivered);
            } else {
                ResultCallback listener;
                // errorListener is read under the request's lock, the same lock that
                // attachDispatcher and markDelivered take.
                synchronized (request.lock) {
                    listener = request.errorListener;
                }
                // With no listener, a failure reaches no one.
                if (listener != null) {
                    listener.onError(failure);
                }
            }
            // This runs on the main thread, so HttpRequest.finish logs the markers directly
            // instead of posting them.
            request.finish("done");
        });
    }

    /** GETs the request's URL, retrying a timeout as its retry policy allows. */
    private static NetworkResponse fetch(HttpRequest request) throws LoadError {
        URL url;
        try {
            url = new URL(request.url);
        } catch (MalformedURLException e) {
            // A malformed URL fails like any other load, through the error listener, without a
            // connection being opened.
            throw new LoadError(new RuntimeException("Bad URL " + request.url, e));
        }
        RetryPolicy policy = request.retryPolicy;
        // If attemptCount is 0 and retryCount is 1, the first timeout raises attemptCount to 1 and
        // retries, and the second throws TimeoutError. The counter lives on the request's own
        // policy, so a reused request keeps its count.
        while (true) {
            try {
                return get(url, policy.timeoutMs);
            } catch (SocketTimeoutException e) {
                if (policy.attemptCount >= policy.retryCount) {
                    throw new TimeoutError(e);
                }
                policy.attemptCount++;
                request.addMarker("timeout-retry");
            } catch (IOException e) {
                throw new NetworkFailure(e);
            }
        }
    }

    private static NetworkResponse get(URL url, int timeoutMs) throws IOException, ServerError {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // With caching off, each GET goes to the server.
            connection.setUseCaches(false);
            int status = connection.getResponseCode();
            // getResponseCode returns -1 when the response is not valid HTTP, and this treats that
            // as an I/O failure.
            if (status == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // getHeaderFields lists the status line under a null key, which is skipped here; a
                // header with several values gives one Header per value.
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        headers.add(new Header(entry.getKey(), value));
                    }
                }
            }
            // For 4xx and 5xx statuses getInputStream throws, so the body is read from the error
            // stream; when that is null the body stays empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toByteArray();
                }
            }
            // A 304 is flagged as not modified, but since it lies outside 200 to 299 it still ends
            // as a ServerError carrying this response.
            NetworkResponse response = new NetworkResponse(status, body, status == 304, headers);
            if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } finally {
            // disconnect runs even when reading the body or the status check throws.
            connection.disconnect();
        }
    }
}

package app.lottie.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens plain GET connections.
 */
public final class HttpFetcher {

    /**
     * Opens and connects a GET request to the given URL.
     *
     * @return handle wrapping the connected {@link HttpURLConnection}
     */
    public HttpResponseHandle openConnection2(String url) throws IOException {
        URL requestUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        connection.setRequestMethod("GET");
        // This blocks until connected, so it belongs off the main thread. The caller owns the
        // returned handle and must close it to disconnect.
        connection.connect();
        return new HttpResponseHandle(connection);
    }
}

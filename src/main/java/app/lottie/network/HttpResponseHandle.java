/*
 * Holds one HttpURLConnection so that closing the handle, for example with try-with-resources,
 * disconnects it, and turns a non-2xx response into a readable message made from the URL, the
 * status code and the error body.
 */
package app.lottie.network;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Wraps an open HTTP connection and disconnects it on close.
 */
public final class HttpResponseHandle implements Closeable {

    public final HttpURLConnection connection;

    public HttpResponseHandle(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    /**
     * Describes a failed response.
     *
     * @return {@code null} for a 2xx response; otherwise a message with the URL, status code and
     * error body, or the exception message if reading fails
     */
    public String readErrorBody() {
        boolean successfulCode = false;
        try {
            // Integer division keeps only the status class: 404/100 = 4 fails and 204/100 = 2
            // succeeds; an IOException while reading the code counts as a failure.
            successfulCode = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            successfulCode = false;
        }
        if (!successfulCode) {
            try {
                final StringBuilder errorMsg = new StringBuilder();
                errorMsg.append("Unable to fetch ").append(connection.getURL()).append(". Failed with ")
                    .append(connection.getResponseCode()).append('\n');

                final StringBuilder errorBuffer = new StringBuilder();
                String line;
                BufferedReader errorStream = new BufferedReader(
                    new InputStreamReader(connection.getErrorStream())
                );
                try {
                    // Each line of the error body gets a trailing newline, so a non-empty body
                    // makes the message end with one.
                    while ((line = errorStream.readLine()) != null) {
                        errorBuffer.append(line).append('\n');
                    }
                } finally {
                    // A failure while closing is ignored, so a body that was fully read is still
                    // returned.
                    try {
                        errorStream.close();
                    } catch (Exception unused) {
                    }
                }
                return errorMsg.append(errorBuffer.toString()).toString();
            } catch (IOException e) {
                Logger.warning("get error failed ", e);
                // Both getResponseCode and the body read can throw here, and the caller then gets
                // only the exception message.
                return e.getMessage();
            }
        }
        // null, not an empty string, marks a 2xx response.
        return null;
    }
}

package app.net;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one promo tracking ping (an impression or a click): a GET of the URL, whose answer is not
 * read. A failure is logged with the given message.
 */
public final class TaskRunnable implements Runnable {
    public final Object sender;
    public final String url;
    public final String errorMessage;

    public TaskRunnable(Object sender, String url, String errorMessage) {
        this.sender = sender;
        this.url = url;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    Log.w("TaskRunnable", errorMessage + ": " + code);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("TaskRunnable", errorMessage, e);
        }
    }
}

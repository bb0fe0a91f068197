package app.net;

import android.util.Log;

import app.cache2.CallbackAdapter;
import app.zalrirel.ZalriRelLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one promo tracking ping (an impression or a click): a GET of the URL, whose answer is not
 * read. A failure is logged with the given message. Built with a kind, it hands a download's
 * result to a callback adapter's callback on the adapter's thread: 27 the bytes, 28 the failure.
 * Kind 26, built with a flag, sets the candle layout's paused flag (the candle blow's follow-up).
 */
public final class TaskRunnable implements Runnable {
    public final Object sender;
    public final String url;
    public final String errorMessage;
    public final int kind;
    public final Object value;
    public final boolean flag;

    public TaskRunnable(Object sender, String url, String errorMessage) {
        this.kind = -1;
        this.sender = sender;
        this.url = url;
        this.errorMessage = errorMessage;
        this.value = null;
        this.flag = false;
    }

    public TaskRunnable(int kind, Object sender, Object value) {
        this.kind = kind;
        this.sender = sender;
        this.value = value;
        this.url = null;
        this.errorMessage = null;
        this.flag = false;
    }

    public TaskRunnable(int kind, Object sender, boolean flag, Object value) {
        this.kind = kind;
        this.sender = sender;
        this.flag = flag;
        this.value = value;
        this.url = null;
        this.errorMessage = null;
    }

    @Override
    public void run() {
        if (this.kind == 27) {
            ((CallbackAdapter) this.sender).delegate.onSuccess(this.value);
            return;
        }
        if (this.kind == 26) {
            ((ZalriRelLayout) this.value).paused = this.flag;
            return;
        }
        if (this.kind == 28) {
            ((CallbackAdapter) this.sender).delegate.onFailure((Exception) this.value);
            return;
        }
        // The other kinds come with their callers.
        if (this.kind != -1) {
            return;
        }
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

package app.async;

import android.content.res.AssetFileDescriptor;

import app.lazy.support.UnitValue;
import http.HttpClientHolder;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one of several jobs chosen by kind. The payload's runtime type must match that kind, or the
 * cast throws ClassCastException.
 */
public final class TaskCallable implements Callable {

    public final int kind;
    public final Object payload;

    public TaskCallable(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                ((Runnable) payload).run();
                // Returns the unit value rather than null.
                return UnitValue.instance;
            // Kinds 1 and 2 dropped: WorkManager's id generator and a stream decoder, library
            // internals that no app code creates.
            case 3: {
                AssetFileDescriptor afd = (AssetFileDescriptor) payload;
                // The descriptor is returned unchanged.
                return afd;
            }
        }

        // Any other kind fetches the payload URL and returns the response text
        String url = (String) payload;
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = (OkHttpClient) HttpClientHolder.INSTANCE.getClientLazy().getValue();
        Response response = client.newCall(request).execute();
        // Null on a non-2xx status or a missing body; network failures propagate from execute as
        // IOException.
        String responseBody = response.isSuccessful() && response.body() != null ? response.body().string() : null;
        response.close();
        return responseBody;
    }
}

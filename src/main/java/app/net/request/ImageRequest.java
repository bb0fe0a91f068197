package app.net.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.net.ErrorCallback;
import app.net.HttpRequest;
import app.net.LoadError;
import app.net.NetworkResponse;
import app.net.ResultCallback;

import java.nio.charset.StandardCharsets;

/**
 * Fetches a thumbnail resource: with a scale type the body is decoded into a Bitmap at its own
 * size, without one it is delivered as text (the thumbnails' WebVTT track).
 */
public class ImageRequest extends HttpRequest {
    private final ErrorCallback listener;
    private final ImageView.ScaleType scaleType;

    public ImageRequest(String url, ErrorCallback listener, ImageView.ScaleType scaleType, ResultCallback errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.scaleType = scaleType;
    }

    public ImageRequest(String url, ErrorCallback listener, ResultCallback errorListener) {
        this(url, listener, null, errorListener);
    }

    @Override
    protected Object parseNetworkResponse(NetworkResponse response) throws LoadError {
        if (scaleType == null) {
            return new String(response.body, StandardCharsets.UTF_8);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
        if (bitmap == null) {
            throw new LoadError(response);
        }
        return bitmap;
    }

    @Override
    public void deliverResponse(Object result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}

package app.net.request;

import app.net.ErrorCallback;
import app.net.HttpRequest;
import app.net.LoadError;
import app.net.NetworkResponse;
import app.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Fetches a related-videos feed. An .xml feed is delivered as its text, any other as a JSONObject
 * (the same rule the feed's loader uses to pick its parser).
 */
public class RadioStationFeedRequest extends HttpRequest {
    private final ErrorCallback listener;

    public RadioStationFeedRequest(String url, ErrorCallback listener, ResultCallback errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Object parseNetworkResponse(NetworkResponse response) throws LoadError {
        String text = new String(response.body, StandardCharsets.UTF_8);
        String extension = url.contains(".") ? url.substring(url.lastIndexOf('.')) : "";
        if (extension.contains(".xml")) {
            return text;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new LoadError(e);
        }
    }

    @Override
    public void deliverResponse(Object result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}

/*
 * Converts ImaDaiSettings to and from JSON. Parsing chooses between two shapes. An asset-key form
 * is built through the three-argument constructor. A video-ID form needs both videoId and cmsId
 * and sets the fields one by one.
 */
package app.json;

import app.streaming.StreamType;

import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImaDaiSettingsJsonAdapter
{
    public ImaDaiSettingsJsonAdapter() {
    }

    public static ImaDaiSettings imaDaiSettingsFromJson(JSONObject input) throws JSONException {
        String videoId = input.optString("videoId", null);
        String cmsId = input.optString("cmsId", null);
        String assetKey = input.optString("assetKey", null);
        String apiKey = input.optString("apiKey", null);
        // streamType is matched by enum name after uppercasing with Locale.US, so "hls" becomes
        // HLS. A name that is not in StreamType makes valueOf throw IllegalArgumentException, and
        // a missing key defaults to HLS.
        String streamTypeName = input.optString("streamType", null);
        StreamType streamType;
        if (streamTypeName != null) {
            streamType = StreamType.valueOf(streamTypeName.toUpperCase(Locale.US));
        } else {
            streamType = StreamType.HLS;
        }
        HashMap adTagParameters = null;
        if (input.has("adTagParameters")) {
            JSONObject adTagParametersObject = input.getJSONObject("adTagParameters");
            adTagParameters = new HashMap();
            // names() returns null for an empty object, which the loop condition guards against,
            // leaving an empty map. Every value is read with getString.
            JSONArray adTagParameterKeys = adTagParametersObject.names();
            for (int i = 0; adTagParameterKeys != null && i < adTagParameterKeys.length(); i++) {
                String key = adTagParameterKeys.getString(i);
                adTagParameters.put(key, adTagParametersObject.getString(key));
            }
        }
        // assetKey wins when present: {"assetKey":"k","videoId":"v","cmsId":"c"} uses only k and
        // drops v and c.
        if (assetKey != null) {
            ImaDaiSettings settings = new ImaDaiSettings(assetKey, streamType, apiKey);
            settings.g = adTagParameters;
            return settings;
        } else if (videoId == null || cmsId == null) {
            return null;
        } else {
            ImaDaiSettings settings = new ImaDaiSettings();
            settings.b = videoId;
            settings.c = cmsId;
            settings.f = streamType;
            settings.e = apiKey;
            settings.g = adTagParameters;
            return settings;
        }
    }

    public static JSONObject imaDaiSettingsToJson(ImaDaiSettings input) {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null fields, so an unset ID or key produces no entry.
            jsonObject.putOpt("videoId", input.b);
            jsonObject.putOpt("cmsId", input.c);
            jsonObject.putOpt("assetKey", input.d);
            jsonObject.putOpt("apiKey", input.e);
            jsonObject.putOpt("streamType", input.f);
            // The parameter map is copied entry by entry into a nested object, and only when it is
            // non-null.
            if (input.g != null) {
                JSONObject jsonObject2 = new JSONObject();
                for (String s2 : (Set<String>) input.g.keySet()) {
                    jsonObject2.put(s2, input.g.get(s2));
                }
                jsonObject.put("adTagParameters", jsonObject2);
            }
        } catch (JSONException error) {
            error.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject toJson(Object input) {
        return imaDaiSettingsToJson((ImaDaiSettings)input);
    }

    public Object parseJson(JSONObject input) throws JSONException {
        return imaDaiSettingsFromJson(input);
    }

    public Object parseJson(String input) throws JSONException {
        return imaDaiSettingsFromJson(new JSONObject(input));
    }

    public ImaDaiSettingsJsonAdapter(int i) {
    }
}

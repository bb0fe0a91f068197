/*
 * Converts d_2 objects to and from JSON with nine keys, the same set in both directions.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImaSdkSettingsJsonAdapter
{
    public static com.jwplayer.api.a.a.a.d_2 imaSdkSettingsFromJson(JSONObject input) {
        if (input == null) {
            return null;
        }
        // Missing keys fall back to null for strings, 0 for maxRedirects and false for the three
        // flags. optInt and optBoolean also use these fallbacks when a value cannot be coerced.
        return new com.jwplayer.api.a.a.a.d_2(input.optString("sessionId", null),
                input.optString("ppid", null),
                input.optInt("maxRedirects", 0),
                input.optString("language", null),
                input.optBoolean("doesRestrictToCustomPlayer", false),
                input.optString("playerType", null),
                input.optString("playerVersion", null),
                input.optBoolean("autoPlayAdBreaks", false),
                input.optBoolean("isDebugMode", false));
    }

    /**
     * There is no null guard here, so input must be non-null. putOpt drops null fields, so unset
     * strings produce no key.
     */
    public static JSONObject imaSdkSettingsToJson(com.jwplayer.api.a.a.a.d_2 input) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("autoPlayAdBreaks", input.i);
            jsonObject.putOpt("language", input.e);
            jsonObject.putOpt("maxRedirects", input.d);
            jsonObject.putOpt("playerType", input.g);
            jsonObject.putOpt("playerVersion", input.h);
            jsonObject.putOpt("ppid", input.c);
            jsonObject.putOpt("sessionId", input.b);
            jsonObject.putOpt("isDebugMode", input.j);
            jsonObject.putOpt("doesRestrictToCustomPlayer", input.f);
        } catch (JSONException e) {
            // A failed write is only printed, and the partly filled object is returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject toJson(Object input) {
        return imaSdkSettingsToJson((com.jwplayer.api.a.a.a.d_2)input);
    }

    public Object parseJson(JSONObject input) {
        return imaSdkSettingsFromJson(input);
    }

    public Object parseJson(String input) throws JSONException {
        return imaSdkSettingsFromJson(new JSONObject(input));
    }
}

/*
 * Converts AudioTrack objects to and from JSON; null input gives null in both directions.
 */
package app.json;

import com.jwplayer.pub.api.media.audio.AudioTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioTrackJsonAdapter
{
    public static AudioTrack audioTrackFromJson(JSONObject input) {
        if (input == null) {
            return null;
        }
        // optString without a fallback returns "" for a missing key, so an absent name, language
        // or groupid becomes an empty string, not null. Both flags default to false.
        String name = input.optString("name");
        String language = input.optString("language");
        String groupId = input.optString("groupid");
        boolean defaultTrack = input.optBoolean("defaulttrack", false);
        boolean autoSelect = input.optBoolean("autoselect", false);
        return new AudioTrack(name, language, defaultTrack, autoSelect, groupId);
    }

    public static JSONObject audioTrackToJson(AudioTrack input) {
        if (input == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The name is written only when b is non-null.
            String str = input.b;
            if (str != null) {
                jsonObject.putOpt("name", str);
            }
            jsonObject.putOpt("language", input.c);
            jsonObject.putOpt("groupid", input.d);
            jsonObject.putOpt("defaulttrack", Boolean.valueOf(input.e));
            jsonObject.putOpt("autoselect", Boolean.valueOf(input.f));
        } catch (JSONException e) {
            // A failed write is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject toJson(Object input) {
        return audioTrackToJson((AudioTrack)input);
    }

    public Object parseJson(JSONObject input) {
        return audioTrackFromJson(input);
    }

    public Object parseJson(String input) throws JSONException {
        // A null string returns null before parsing, and malformed text throws JSONException.
        if (input == null) {
            return null;
        }
        return audioTrackFromJson(new JSONObject(input));
    }
}

/*
 * Converts ExternalMetadata to and from JSON using the keys "id", "startTime" and "endTime"; null
 * input gives null output.
 */
package app.json;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExternalMetadataJsonAdapter {
    public static ExternalMetadata externalMetadataFromJson(JSONObject rawJson) throws JSONException {
        if (rawJson == null) {
            return null;
        } else {
            // id and startTime are required and throw JSONException when missing or not numeric.
            // endTime uses optDouble and becomes NaN when absent.
            int id = rawJson.getInt("id");
            double startTime = rawJson.getDouble("startTime");
            double endTime = rawJson.optDouble("endTime");
            ExternalMetadata adMetadata = new ExternalMetadata(id, startTime, endTime);
            return adMetadata;
        }
    }

    public static JSONObject externalMetadataToJson(ExternalMetadata input) {
        if (input == null) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("startTime", input.c);
                jsonObject.putOpt("id", input.b);
                jsonObject.putOpt("endTime", input.d);
            } catch (JSONException error) {
                // A failed write is only printed; the partly filled object is still returned.
                error.printStackTrace();
            }
            return jsonObject;
        }
    }

    public Object parseJson(JSONObject input) throws JSONException {
        return externalMetadataFromJson(input);
    }

    public JSONObject toJson(Object input) {
        return externalMetadataToJson((ExternalMetadata)input);
    }

    public Object parseJson(String input) throws JSONException {
        // A null string returns null before any parsing.
        if (input == null) {
            return null;
        }
        return externalMetadataFromJson(new JSONObject(input));
    }
}

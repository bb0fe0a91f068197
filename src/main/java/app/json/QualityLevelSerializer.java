/*
 * Maps a quality level to and from a flat JSON object with label, bitrate, width, height, index
 * and playlistPosition keys. parseQualityLevel fills a QualityLevelBuilder and
 * buildQualityLevelJson writes the reverse. buildQualityLevelArray applies buildQualityLevelJson
 * to each list entry in order. A null argument to any of these three gives null.
 */
package app.json;

import app.media.QualityLevelBuilder;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QualityLevelSerializer {

    public static QualityLevel parseQualityLevel(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return null;
        }

        // A missing label gives an empty string, and each missing or non-numeric int falls back to
        // -1. So {"bitrate":800000} yields -1 for width, height, index and playlistPosition.
        String label = jsonObject.optString("label");
        int bitrate = jsonObject.optInt("bitrate", -1);
        int width = jsonObject.optInt("width", -1);
        int height = jsonObject.optInt("height", -1);
        int index = jsonObject.optInt("index", -1);
        int playlistPosition = jsonObject.optInt("playlistPosition", -1);

        QualityLevelBuilder qualityLevelBuilder = new QualityLevelBuilder();
        qualityLevelBuilder.bitrate = bitrate;
        qualityLevelBuilder.height = height;
        qualityLevelBuilder.width = width;
        qualityLevelBuilder.trackIndex = index;
        qualityLevelBuilder.playlistPosition = playlistPosition;
        qualityLevelBuilder.label = label;

        return new QualityLevel(qualityLevelBuilder);
    }

    public static JSONObject buildQualityLevelJson(final QualityLevel qualityLevel)
    {
        if (qualityLevel == null)
        {
            return null;
        }

        JSONObject playerJsonObject = new JSONObject();
        try
        {
            // The "index" key is written from field c and "playlistPosition" from field b. These
            // are the two keys parseQualityLevel reads into trackIndex and playlistPosition.
            playerJsonObject.putOpt("label", qualityLevel.b());
            playerJsonObject.putOpt("bitrate", qualityLevel.d);
            playerJsonObject.putOpt("height", qualityLevel.f);
            playerJsonObject.putOpt("width", qualityLevel.g);
            playerJsonObject.putOpt("index", qualityLevel.c);
            playerJsonObject.putOpt("playlistPosition", qualityLevel.b);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return playerJsonObject;
    }

    public static JSONArray buildQualityLevelArray(final LinkedList<QualityLevel> qualityLevelList)
    {
        if (qualityLevelList == null)
        {
            return null;
        }

        JSONArray qualityLevelArray = new JSONArray();
        for (QualityLevel qualityLevel : qualityLevelList)
        {
            // Entries are added in the list's iteration order, one JSON object per quality level.
            qualityLevelArray.put(buildQualityLevelJson(qualityLevel));
        }
        return qualityLevelArray;
    }
    
    public Object parseJson(String qualityLevelJson) throws JSONException
    {
        QualityLevel qualityLevel = null;
        // A null string gives null. Malformed text throws JSONException to the caller, whereas the
        // JSONObject overload never parses text.
        if (qualityLevelJson != null)
        {
            qualityLevel = parseQualityLevel(new JSONObject(qualityLevelJson));
        }
        return qualityLevel;
    }

    public Object parseJson(JSONObject jsonObject)
    {
        return parseQualityLevel(jsonObject);
    }

    public JSONObject toJson(Object object)
    {
        return buildQualityLevelJson((QualityLevel) object);
    }
}

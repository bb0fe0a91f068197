/*
 * Reads and writes the related-content section of a player configuration. parseRelatedConfig fills
 * a RelatedConfig.Builder and puts a media id into the file value. buildRelatedJson writes the
 * fields back. The parseJson overloads without a media id pass null, so no substitution happens
 * through them.
 */
package app.json;

import com.jwplayer.pub.api.configuration.RelatedConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedConfigSerializer {

    public static RelatedConfig parseRelatedConfig(final String playlistId, final JSONObject relatedJson)
    {
        RelatedConfig.Builder relatedConfigBuilder = new RelatedConfig.Builder();
        String file = relatedJson.optString("file", null);
        if (file != null)
        {
            // Puts the media id in place of the "mediaid" placeholder
            int mediaidIndex = file.toLowerCase(Locale.US).indexOf("mediaid");
            if (mediaidIndex >= 0 && playlistId != null)
            {
                // The search ignores case and replaces only the first match; 7 is the length of
                // "mediaid". For example, "feeds/MEDIAID.json" with id "abc" becomes
                // "feeds/abc.json".
                file = file.substring(0, mediaidIndex) + playlistId + file.substring(mediaidIndex + 7);
            }
        }
        relatedConfigBuilder.file = file;
        relatedConfigBuilder.onComplete = relatedJson.optString("oncomplete", null);
        relatedConfigBuilder.onClick = relatedJson.optString("onclick", null);
        relatedConfigBuilder.autoplayMessage = relatedJson.optString("autoplaymessage", null);
        if (relatedJson.has("autoplaytimer"))
        {
            // Without the key, the builder keeps its own timer. 10 is used only when the key holds
            // a value that isn't an integer.
            relatedConfigBuilder.autoplayTimer = relatedJson.optInt("autoplaytimer", 10);
        }
        return new RelatedConfig(relatedConfigBuilder);
    }

    public static JSONObject buildRelatedJson(final RelatedConfig relatedConfig)
    {
        JSONObject relatedJson = new JSONObject();
        try
        {
            relatedJson.putOpt("file", relatedConfig.b);
            relatedJson.putOpt("oncomplete", relatedConfig.c);
            relatedJson.putOpt("onclick", relatedConfig.d);
            // putOpt drops each null field, so a config with nothing set gives an empty object,
            // which PlayerConfigSerializer then leaves out.
            relatedJson.putOpt("autoplaytimer", relatedConfig.e);
            relatedJson.putOpt("autoplaymessage", relatedConfig.f);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return relatedJson;
    }

    public Object parseJson(JSONObject jsonObject, String mediaId)
    {
        return parseRelatedConfig(mediaId, jsonObject);
    }

    public JSONObject toJson(Object object)
    {
        return buildRelatedJson((RelatedConfig) object);
    }

    public Object parseJson(String relatedConfigJson) throws JSONException
    {
        // Malformed text throws JSONException to the caller.
        return parseRelatedConfig(null, new JSONObject(relatedConfigJson));
    }

    public Object parseJson(JSONObject jsonObject)
    {
        return parseRelatedConfig(null, jsonObject);
    }
}

/*
 * Converts MediaSource objects to and from JSON. Parsing requires "file" and resolves a numeric
 * type from the "type" key or, failing that, from the file's extension. It then copies headers and
 * the raw DRM object and builds the result through MediaSourceBuilder. Writing reverses this and
 * turns a non-zero type back into lowercase text.
 */
package app.json;

import com.jwplayer.pub.api.media.playlists.MediaSource;

import app.media.MediaSourceBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaSourceJsonAdapter
{
    public static MediaSource mediaSourceFromJson(JSONObject rawJson) throws JSONException
    {
        // file is mandatory, so a missing key throws JSONException; label, default and drm are
        // optional.
        String file = rawJson.getString("file");
        String label = rawJson.optString("label", null);
        boolean isDefault = rawJson.optBoolean("default", false);
        JSONObject drm = rawJson.optJSONObject("drm");
        // Falls back to the file extension when the type is missing or unknown
        int type;
        if (rawJson.has("type")) {
            String typeS = rawJson.getString("type");
            // The type name is uppercased with Locale.US before lookup, and a result of 0 is
            // treated as unrecognised.
            typeS = typeS.toUpperCase(Locale.US);
            type = com.bumptech.glide.d_2.e(typeS);
            if (type == 0) {
                // The extension is the last dot's word before any query or fragment:
                // "clip.mp4?t=5" and "clip.mp4?v=1.2" both yield "MP4".
                Matcher m = Pattern.compile("^[^?#]+\\.([a-zA-Z0-9_]+)(?:[?#].*)?$").matcher(file);
                if (m.find()) {
                    type = com.bumptech.glide.d_2.e(m.group(1).toUpperCase(Locale.US));
                } else {
                    type = 0;
                }
            }
        } else {
            Matcher m = Pattern.compile("^[^?#]+\\.([a-zA-Z0-9_]+)(?:[?#].*)?$").matcher(file);
            if (m.find()) {
                type = com.bumptech.glide.d_2.e(m.group(1).toUpperCase(Locale.US));
            } else {
                type = 0;
            }
        }
        HashMap httpHeaders = null;
        // A missing key leaves the map null rather than empty.
        if (rawJson.has("httpheaders")) {
            httpHeaders = new HashMap();
            JSONObject headerKeysAndValues = rawJson.getJSONObject("httpheaders");
            Iterator keyIterator = headerKeysAndValues.keys();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                httpHeaders.put(key, headerKeysAndValues.getString(key));
            }
        }
        MediaSourceBuilder builder = new MediaSourceBuilder();
        builder.file = file;
        builder.label = label;
        builder.isDefault = isDefault;
        builder.type = type;
        // The drm value is passed on as the raw JSONObject, without any parsing.
        builder.drm = drm;
        builder.httpHeaders = httpHeaders;
        return new MediaSource(builder);
    }

    public static JSONObject mediaSourceToJson(MediaSource input)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.putOpt("file", input.b);
            jsonObject.putOpt("label", input.c);
            jsonObject.put("default", input.d);
            int type = input.f;
            String videoType = null;
            // Type 0 leaves videoType null, and putOpt then writes no "type" key.
            if (type != 0) {
                videoType = com.google.common.primitives.a_2.s(type).toLowerCase(Locale.US);
            }
            jsonObject.putOpt("type", videoType);
        }
        catch (JSONException error)
        {
            // A failure in this first block returns early, so httpheaders and drm are not written.
            error.printStackTrace();
            return jsonObject;
        }

        HashMap headers = input.g;
        try {
            if (headers != null) {
                JSONObject headersObj = new JSONObject(headers);
                jsonObject.put("httpheaders", headersObj);
            } else {
                // Putting a null value removes any mapping, so a source without headers has no
                // "httpheaders" key at all.
                jsonObject.put("httpheaders", null);
            }

            jsonObject.putOpt("drm", input.e);
        } catch (JSONException error) {
            error.printStackTrace();
        }

        return jsonObject;
    }

    public Object parseJson(JSONObject input) throws JSONException {
        return mediaSourceFromJson(input);
    }

    public JSONObject toJson(Object input) {
        return mediaSourceToJson((MediaSource) input);
    }

    public Object parseJson(String input) throws JSONException
    {
        return mediaSourceFromJson(new JSONObject(input));
    }
}

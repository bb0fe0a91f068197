package app.json;

import ads.AdBreakBuilder;

import com.jwplayer.pub.api.media.ads.AdBreak;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON adapter of an ad schedule (a playlist item's or an advertising config's list of ad
 * breaks), as the playlist item serializer is handed it. A break is {"offset": ..., "tag": ...,
 * "custParams": {...}}: the offset ("pre", "post" or a time), the ad tag URL or URLs (a string or
 * an array) and the custom ad tag parameters.
 */
public final class AdScheduleJsonAdapter {
    public AdScheduleJsonAdapter() {
    }

    public AdScheduleJsonAdapter(int i) {
    }

    /** One break read from its JSON; absent keys stay unset. */
    public static AdBreak scheduleItemFromJson(JSONObject json) throws JSONException {
        AdBreakBuilder builder = new AdBreakBuilder();
        builder.offset = json.optString("offset", null);
        ArrayList<String> tags = new ArrayList<>();
        JSONArray tagArray = json.optJSONArray("tag");
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                tags.add(tagArray.getString(i));
            }
        } else if (json.has("tag")) {
            tags.add(json.getString("tag"));
        }
        builder.tags = tags;
        JSONObject params = json.optJSONObject("custParams");
        if (params != null) {
            HashMap<String, String> customParams = new HashMap<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                customParams.put(key, params.getString(key));
            }
            builder.customParams = customParams;
        }
        return new AdBreak(builder);
    }

    /** The breaks of a schedule array, in its order. */
    public static ArrayList<AdBreak> scheduleFromJsonArray(JSONArray array) throws JSONException {
        ArrayList<AdBreak> breaks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            breaks.add(scheduleItemFromJson(array.getJSONObject(i)));
        }
        return breaks;
    }

    /** One break as JSON: the reverse of scheduleItemFromJson (the tags always as an array). */
    public static JSONObject scheduleItemToJson(AdBreak adBreak) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("offset", adBreak.a());
        json.put("tag", new JSONArray(adBreak.b));
        if (adBreak.f != null) {
            json.put("custParams", new JSONObject(adBreak.f));
        }
        return json;
    }

    /** A schedule as a JSON array, in its order. */
    public static JSONArray scheduleToJson(List adBreaks) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object adBreak : adBreaks) {
            array.put(scheduleItemToJson((AdBreak) adBreak));
        }
        return array;
    }
}

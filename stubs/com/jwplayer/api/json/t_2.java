// Stand-in for JW Player's playlist item JSON parser, which no registry serves: reads the items of
// a player config or playlist event into PlaylistItems.
package com.jwplayer.api.json;

import app.media.MediaSourceBuilder;
import com.jwplayer.pub.api.media.playlists.MediaSource;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playlist.PlaylistItemBuilder;

public class t_2 {
    /** Each object of the array as an item. */
    public ArrayList<PlaylistItem> a(JSONArray items) throws JSONException {
        ArrayList<PlaylistItem> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(b(items.getJSONObject(i)));
        }
        return list;
    }

    /** One item: its texts, file, image, ids, start time, duration and sources. */
    public PlaylistItem b(JSONObject item) throws JSONException {
        PlaylistItemBuilder builder = new PlaylistItemBuilder();
        builder.title = item.optString("title", null);
        builder.description = item.optString("description", null);
        builder.file = item.optString("file", null);
        builder.image = item.optString("image", null);
        builder.mediaId = item.optString("mediaid", null);
        builder.feedId = item.optString("feedid", null);
        builder.recommendations = item.optString("recommendations", null);
        builder.startTime = item.optDouble("starttime", 0.0);
        builder.duration = item.optInt("duration", 0);
        JSONArray sources = item.optJSONArray("sources");
        if (sources != null) {
            ArrayList<MediaSource> list = new ArrayList<>();
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                MediaSourceBuilder sourceBuilder = new MediaSourceBuilder();
                sourceBuilder.file = source.getString("file");
                sourceBuilder.label = source.optString("label", null);
                sourceBuilder.isDefault = source.optBoolean("default", false);
                list.add(new MediaSource(sourceBuilder));
            }
            builder.sources = list;
        }
        return new PlaylistItem(builder);
    }
}

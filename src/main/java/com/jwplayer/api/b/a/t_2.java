/*
 * Converts playlist items between JSON and PlaylistItem objects. a and d handle whole arrays by
 * calling b and c per element, and the instance parseJson and toJson methods call b and c. Parsing
 * reads scalar fields with null or zero defaults, then tracks through h, sources with a Widevine
 * DRM pass, external metadata, ad schedules from an array, object or string, IMA DAI settings and
 * HTTP headers, and fills a PlaylistItemBuilder. The constructor keeps none of its adapters; every
 * conversion uses their static methods.
 */
package com.jwplayer.api.b.a;

import app.json.AdScheduleJsonAdapter;
import app.json.ExternalMetadataJsonAdapter;
import app.json.ImaDaiSettingsJsonAdapter;
import app.json.MediaSourceJsonAdapter;

import com.jwplayer.pub.api.configuration.DrmConfig;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.jwplayer.pub.api.media.playlists.MediaSource;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import playlist.PlaylistItemBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class t_2 {
    public t_2(ImaDaiSettingsJsonAdapter imaDaiSettingsAdapter, MediaSourceJsonAdapter mediaSourceAdapter, h captionSerializer, ExternalMetadataJsonAdapter externalMetaAdapter, AdScheduleJsonAdapter adScheduleAdapter) {
    }

    public final ArrayList a(JSONArray itemsArray) {
        // A null array gives null. Items that throw JSONException are logged and skipped, while
        // other exceptions from b propagate and end the call.
        if (itemsArray == null) {
            return null;
        }
        ArrayList items = new ArrayList();
        for (int i = 0; i < itemsArray.length(); i++) {
            try {
                items.add(b(itemsArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public final PlaylistItem b(JSONObject itemObject) throws JSONException {
        String adScheduleString;
        // Absent keys leave strings null, the start time at 0.0 and the duration at 0.
        String title = itemObject.optString("title", (String) null);
        String description = itemObject.optString("description", (String) null);
        String file = itemObject.optString("file", (String) null);
        String image = itemObject.optString("image", (String) null);
        String mediaId = itemObject.optString("mediaid", (String) null);
        String feedId = itemObject.optString("feedid", (String) null);
        String recommendations = itemObject.optString("recommendations", (String) null);
        // userInfo stays null when the key is absent or its value is not an object.
        JSONObject userInfo = itemObject.optJSONObject("userInfo");
        double startTime = itemObject.optDouble("starttime", 0.0d);
        int duration = itemObject.optInt("duration", 0);
        ArrayList tracks = null;
        if (itemObject.has("tracks")) {
            // Tracks go through h.a, so a bad caption element is dropped rather than failing the
            // item. A tracks value that is not an array makes getJSONArray throw, which fails the
            // item.
            tracks = h.a(itemObject.getJSONArray("tracks"));
        }
        DrmConfig drmConfig = null;
        ArrayList sources = null;
        if (itemObject.has("sources")) {
            JSONArray sourcesArray = itemObject.getJSONArray("sources");
            int i = 0;
            // Every Widevine source is read; the last one sets the DRM config and the file.
            while (true) {
                if (i >= sourcesArray.length()) {
                    break;
                }
                JSONObject sourceObject = sourcesArray.getJSONObject(i);
                if (sourceObject.has("drm")) {
                    JSONObject drmObject = sourceObject.getJSONObject("drm");
                    if (drmObject.has("widevine")) {
                        // The media id is checked only when a Widevine entry exists. A Widevine
                        // source on an item without mediaid fails the whole item, which a logs and
                        // skips.
                        if (mediaId == null || mediaId.isEmpty()) {
                            throw new JSONException("Media ID must not be null or empty when loading DRM content from JWPlayer Delivery API");
                        }
                        JSONObject widevineObject = drmObject.getJSONObject("widevine");
                        // optString without a fallback yields an empty string for a missing url or
                        // keySetId.
                        String licenseUrl = widevineObject.optString("url");
                        String keySetId = widevineObject.optString("keySetId");
                        drmConfig = new DrmConfig();
                        drmConfig.b = licenseUrl;
                        // An empty keySetId becomes null; otherwise it is stored as UTF-8 bytes,
                        // which c turns back with the same charset.
                        drmConfig.c = keySetId.isEmpty() ? null : keySetId.getBytes(StandardCharsets.UTF_8);
                        // getString throws when the Widevine source has no file, failing the item.
                        file = sourceObject.getString("file");
                    }
                }
                i++;
            }
            // This second pass builds the full source list, the Widevine source included, through
            // MediaSourceJsonAdapter.
            sources = new ArrayList();
            for (int i2 = 0; i2 < sourcesArray.length(); i2++) {
                sources.add(MediaSourceJsonAdapter.mediaSourceFromJson(sourcesArray.getJSONObject(i2)));
            }
        }
        ArrayList externalMetadata = null;
        if (itemObject.has("externalMetadata")) {
            // A value that is not an array makes getJSONArray throw and fails the item.
            JSONArray metadataArray = itemObject.getJSONArray("externalMetadata");
            if (metadataArray != null) {
                externalMetadata = new ArrayList();
                for (int i3 = 0; i3 < metadataArray.length(); i3++) {
                    externalMetadata.add(ExternalMetadataJsonAdapter.externalMetadataFromJson(metadataArray.getJSONObject(i3)));
                }
            } else {
                externalMetadata = null;
            }
        }
        ArrayList adSchedule = null;
        // Either key starts schedule parsing, and adschedule is tried before schedule for both
        // forms. An array under one key and an object under the other both add entries to the same
        // list.
        if (itemObject.has("adschedule") || itemObject.has("schedule")) {
            ArrayList adsAndCues = new ArrayList();
            JSONArray scheduleArray = itemObject.optJSONArray("adschedule");
            if (scheduleArray == null) {
                scheduleArray = itemObject.optJSONArray("schedule");
            }
            JSONObject scheduleObject = itemObject.optJSONObject("adschedule");
            if (scheduleObject == null) {
                scheduleObject = itemObject.optJSONObject("schedule");
            }
            if (scheduleArray != null) {
                for (int i4 = 0; i4 < scheduleArray.length(); i4++) {
                    adsAndCues.add(AdScheduleJsonAdapter.scheduleItemFromJson(scheduleArray.getJSONObject(i4)));
                }
            }
            if (scheduleObject != null) {
                // Each value in the schedule object must itself be an object. Only the parsed
                // entries are kept, in the object's key order.
                Iterator<String> keys = scheduleObject.keys();
                while (keys.hasNext()) {
                    adsAndCues.add(AdScheduleJsonAdapter.scheduleItemFromJson(scheduleObject.getJSONObject(keys.next())));
                }
            }
            // Without a schedule object the schedule may be given as a plain string.
            if (scheduleObject == null) {
                // optString also returns the text of a non-string value. With an array schedule,
                // both the list and the string are therefore set.
                String scheduleString = itemObject.optString("adschedule", (String) null);
                adSchedule = adsAndCues;
                adScheduleString = scheduleString;
                if (scheduleString == null) {
                    // If adschedule is absent, the schedule key is read instead, and its absence
                    // yields an empty string here.
                    adScheduleString = itemObject.optString("schedule");
                    adSchedule = adsAndCues;
                }
            } else {
                // With a schedule object, only the list is set and the string stays null.
                adSchedule = adsAndCues;
                adScheduleString = null;
            }
        } else {
            // Without either key, both the schedule list and the schedule string stay null.
            adScheduleString = null;
        }
        // getJSONObject throws when imaDaiSettings is present but not an object.
        ImaDaiSettings imaDaiSettings = itemObject.has("imaDaiSettings") ? ImaDaiSettingsJsonAdapter.imaDaiSettingsFromJson(itemObject.getJSONObject("imaDaiSettings")) : null;
        HashMap httpHeaders = null;
        // Each header value is read with getString, so a missing value throws, and each header
        // keeps the object's key as its name.
        if (itemObject.has("httpheaders")) {
            httpHeaders = new HashMap();
            JSONObject headersObject = itemObject.getJSONObject("httpheaders");
            Iterator<String> headerNames = headersObject.keys();
            while (headerNames.hasNext()) {
                String headerName = headerNames.next();
                httpHeaders.put(headerName, headersObject.getString(headerName));
            }
        }
        PlaylistItemBuilder builder = new PlaylistItemBuilder();
        builder.title = title;
        builder.description = description;
        builder.file = file;
        builder.image = image;
        builder.mediaId = mediaId;
        builder.feedId = feedId;
        builder.sources = sources;
        builder.tracks = tracks;
        builder.adSchedule = adSchedule;
        builder.adScheduleString = adScheduleString;
        builder.httpHeaders = httpHeaders;
        builder.recommendations = recommendations;
        builder.imaDaiSettings = imaDaiSettings;
        builder.startTime = startTime;
        builder.externalMetadata = externalMetadata;
        builder.duration = duration;
        builder.drmConfig = drmConfig;
        builder.userInfo = userInfo;
        return new PlaylistItem(builder);
    }

    public final JSONObject c(PlaylistItem playlistItem) {
        JSONObject itemObject = new JSONObject();
        // A null item gives an empty object rather than null.
        if (playlistItem == null) {
            return itemObject;
        }
        try {
            List externalMetadata = playlistItem.s;
            HashMap httpHeaders = playlistItem.o;
            String file = playlistItem.d;
            DrmConfig drmConfig = playlistItem.q;
            itemObject.putOpt("title", playlistItem.b);
            itemObject.putOpt("description", playlistItem.c);
            itemObject.putOpt("file", file);
            itemObject.putOpt("image", playlistItem.e);
            itemObject.putOpt("mediaid", playlistItem.f);
            itemObject.putOpt("feedid", playlistItem.g);
            itemObject.putOpt("starttime", playlistItem.m);
            itemObject.putOpt("duration", playlistItem.n);
            itemObject.putOpt("recommendations", playlistItem.h);
            itemObject.putOpt("userInfo", playlistItem.r);
            // A DRM config first writes a one-element sources array holding the Widevine url, the
            // keySetId decoded as UTF-8 when non-empty, and the item's file, in the shape b reads
            // back.
            if (drmConfig != null) {
                JSONArray drmSourcesArray = new JSONArray();
                JSONObject sourceObject = new JSONObject();
                JSONObject drmObject = new JSONObject();
                JSONObject widevineObject = new JSONObject();
                widevineObject.put("url", drmConfig.b);
                byte[] keySetId = drmConfig.c;
                if (!(keySetId == null || keySetId.length == 0)) {
                    widevineObject.put("keySetId", new String(keySetId, StandardCharsets.UTF_8));
                }
                drmObject.put("widevine", widevineObject);
                sourceObject.put("drm", drmObject);
                sourceObject.put("file", file);
                drmSourcesArray.put(sourceObject);
                itemObject.putOpt("sources", drmSourcesArray);
            }
            List sources = playlistItem.i;
            if (sources != null) {
                JSONArray sourcesArray = new JSONArray();
                Iterator it = sources.iterator();
                while (it.hasNext()) {
                    sourcesArray.put(MediaSourceJsonAdapter.mediaSourceToJson((MediaSource) it.next()));
                }
                // A non-null source list replaces the array written above under the same key.
                itemObject.putOpt("sources", sourcesArray);
            }
            ArrayList tracks = playlistItem.j;
            if (tracks != null) {
                itemObject.putOpt("tracks", h.b(tracks));
            }
            ArrayList adSchedule = playlistItem.k;
            if (adSchedule != null) {
                itemObject.putOpt("adschedule", AdScheduleJsonAdapter.scheduleToJson(adSchedule));
            }
            String adScheduleString = playlistItem.l;
            if (adScheduleString != null) {
                // A schedule string replaces the schedule array just written, so when both are set
                // only the string is kept under adschedule.
                itemObject.putOpt("adschedule", adScheduleString);
            }
            if (httpHeaders != null) {
                itemObject.put("httpheaders", new JSONObject(httpHeaders));
            }
            // useswidevine is always written as false, whatever drmConfig holds, and b never reads
            // it.
            itemObject.put("useswidevine", false);
            ImaDaiSettings imaDaiSettings = playlistItem.p;
            if (imaDaiSettings != null) {
                itemObject.putOpt("imaDaiSettings", ImaDaiSettingsJsonAdapter.imaDaiSettingsToJson(imaDaiSettings));
            }
            // An empty metadata list is left out, so it reads back as null rather than empty.
            if (externalMetadata != null && externalMetadata.size() > 0) {
                JSONArray metadataArray = new JSONArray();
                Iterator it2 = externalMetadata.iterator();
                while (it2.hasNext()) {
                    metadataArray.put(ExternalMetadataJsonAdapter.externalMetadataToJson((ExternalMetadata) it2.next()));
                }
                itemObject.putOpt("externalMetadata", metadataArray);
            }
        } catch (JSONException e) {
            // On JSONException the keys written so far remain and the object is still returned.
            e.printStackTrace();
        }
        return itemObject;
    }

    public final JSONArray d(List items) {
        // A null list gives null. Each element is cast to PlaylistItem, and a null element becomes
        // an empty object through c.
        if (items == null) {
            return null;
        }
        JSONArray itemsArray = new JSONArray();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            itemsArray.put(c((PlaylistItem) it.next()));
        }
        return itemsArray;
    }

    public Object parseJson(JSONObject itemObject) throws JSONException {
        return b(itemObject);
    }

    public JSONObject toJson(Object obj) {
        return c((PlaylistItem) obj);
    }

    /**
     * Text that is not a JSON object throws JSONException before b is reached.
     */
    public Object parseJson(String jsonString) throws JSONException {
        return b(new JSONObject(jsonString));
    }
}

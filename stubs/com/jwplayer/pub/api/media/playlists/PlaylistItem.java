// Stand-in for JW Player's PlaylistItem (com.jwplayer.pub.api), which no registry serves: one
// playlist entry with the fields its callers read, built from either builder they use.
package com.jwplayer.pub.api.media.playlists;

import com.jwplayer.pub.api.configuration.DrmConfig;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import playlist.PlaylistItemBuilder;

public class PlaylistItem {
    /** Reads an item parcelled as its JSON (the merged parcel creator's kind 17, its default). */
    public static final android.os.Parcelable.Creator<PlaylistItem> CREATOR = new app.session.SessionParcelCreator(17);

    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;
    public final List i;
    public final ArrayList j;
    public final ArrayList k;
    public final String l;
    public final double m;
    public final int n;
    public final HashMap o;
    public final ImaDaiSettings p;
    public final DrmConfig q;
    public final JSONObject r;
    public final List s;

    public PlaylistItem(PlaylistItemBuilder builder) {
        b = builder.title;
        c = builder.description;
        d = builder.file;
        e = builder.image;
        f = builder.mediaId;
        g = builder.feedId;
        h = builder.recommendations;
        i = builder.sources;
        j = builder.tracks;
        k = builder.adSchedule;
        l = builder.adScheduleString;
        m = builder.startTime;
        n = builder.duration;
        o = builder.httpHeaders;
        p = builder.imaDaiSettings;
        q = builder.drmConfig;
        r = builder.userInfo;
        s = builder.externalMetadata;
    }

    public PlaylistItem(g4.b_2 builder) {
        this(builder.toBuilder());
    }

    /** The item's captions and other tracks, never null. */
    public List a() {
        return j != null ? j : new ArrayList();
    }

    public List getCaptions() {
        return a();
    }
}

/*
 * Mutable state holder for one playback track, pairing its session, captions controller, event
 * handler and type with a source URL. segments and trackMap start empty, currentIndex starts at -1
 * and position at 0. The class has no methods, so callers update these fields directly.
 */
package app.player.playlist;

import app.player3.PlaybackSession;

import app.registry.RegistrarInitializer;

import com.longtailvideo.jwplayer.captions.CaptionsController;

import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;

import player.javascript.events.PlaybackEventHandler;

public final class PlaybackTrack {
    public final PlaybackSession sourceTrack;
    public final CaptionsController format;
    public String sourceUrl;
    public final ArrayList segments;
    public final SparseArrayCompat trackMap;
    public int currentIndex = -1;
    public int position = 0;
    public final RegistrarInitializer type;
    public final PlaybackEventHandler loader;

    public PlaybackTrack(RegistrarInitializer type, PlaybackSession sourceTrack, PlaybackEventHandler loader, CaptionsController format, String sourceUrl) {
        this.sourceTrack = sourceTrack;
        this.format = format;
        this.sourceUrl = sourceUrl;
        this.segments = new ArrayList();
        this.trackMap = new SparseArrayCompat();
        this.type = type;
        this.loader = loader;
    }
}

/*
 * Turns caption messages into events. For CaptionsList it re-parses the message text to find a
 * tracks array, either under a tracks key or as a bare array, and the helper call's result becomes
 * the event's list together with the selected track. CaptionsChanged carries only the selected
 * index, and other types yield null.
 */
package app.player.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.type.AudioTrackAction;
import app.player.core.PlayerContext;
import app.player.action.IndexChangedEvent;
import app.player.action.ItemsIndexedEvent;
import app.player.action.PlayerEvent;

public final class TrackListParser extends EventParser {
    public TrackListParser() {
        super(0);
    }

    @Override
    public final PlayerEvent parseEvent(Enum e, JSONObject config){
        AudioTrackAction eventType = (AudioTrackAction) e;
        JSONArray trackArray = null;
        switch (eventType) {
            case CaptionsList:
                // The message's own text is re-parsed, so newtrack is null only when that text
                // fails to parse as an object.
                String configString = config.toString();
                JSONObject newtrack = null;

                try {
                    newtrack = new JSONObject(configString);
                    trackArray = newtrack.optJSONArray("tracks");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // the payload may also be a bare array of tracks
                if(newtrack == null){
                    try {
                        trackArray = new JSONArray(configString);
                    }catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                // trackArray is still null here when the message has no tracks array and the
                // object parse succeeded.
                ArrayList captionList = com.jwplayer.api.b.a.h.a(trackArray);
                // A missing track becomes -1 in a list message, whereas CaptionsChanged below
                // falls back to 0.
                int track = config.optInt("track", -1);
                return new ItemsIndexedEvent((PlayerContext) this.payload, captionList, track);
            case CaptionsChanged:
                int selectedTrack = config.optInt("track", 0);
                return new IndexChangedEvent((PlayerContext) this.payload, selectedTrack);
            default:
                return null;
        }
    }
}

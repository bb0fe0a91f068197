/*
 * Turns audio-track JSON messages into player events. AudioTracks builds a track list through
 * AudioTrackJsonAdapter together with the current index, and AudioTrackChanged carries only the
 * newly selected index. Any other type yields null.
 */
package app.player.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.type.AudioTrackEventType;
import app.json.AudioTrackJsonAdapter;
import app.player.action.AudioEvent;
import app.player.action.OptionsEvent;
import app.player.action.PlayerEvent;
import app.player.core.PlayerContext;

public final class AudioTrackParser extends EventParser {
    public AudioTrackParser() {
        super(0);
    }

    @Override
    public final PlayerEvent parseEvent(Enum e, JSONObject config) throws JSONException {
        // A non-AudioTrackEventType argument fails here with ClassCastException.
        AudioTrackEventType eventType = (AudioTrackEventType) e;
        PlayerEvent event;
        ArrayList tracks;
        switch (eventType) {
            case AudioTracks:
                JSONArray jsonTracks = config.optJSONArray("tracks");
                tracks = null;
                // An absent tracks key leaves the list null, while an empty array gives an empty
                // list.
                if (jsonTracks != null) {
                    tracks = new ArrayList();

                    for (int i = 0; i < jsonTracks.length(); ++i) {
                        // A non-object element makes getJSONObject throw, and the JSONException
                        // propagates to the caller.
                        JSONObject jsonTrack = jsonTracks.getJSONObject(i);
                        tracks.add(AudioTrackJsonAdapter.audioTrackFromJson(jsonTrack));
                    }
                }

                // In a list message a missing currentTrack becomes -1, whereas a change message at
                // the AudioTrackChanged case falls back to 0.
                event = new OptionsEvent((PlayerContext) this.payload, tracks, config.optInt("currentTrack", -1));
                break;
            case AudioTrackChanged:
                event = new AudioEvent((PlayerContext) this.payload, config.optInt("currentTrack", 0));
                break;
            default:
                event = null;
        }

        return event;
    }
}

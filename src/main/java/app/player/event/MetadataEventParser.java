/*
 * Turns the first metadata event type into a PauseEvent, handing the event's metadata object to a
 * helper first.
 */
package app.player.event;

import eventtype.MetadataEvent;
import app.player.action.PauseEvent;
import app.player.action.PlayerEvent;
import player.PlayerContext;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetadataEventParser extends EventParser {

    public MetadataEventParser() {
        super(0);
    }

    @Override
    public final @Nullable PlayerEvent parseEvent(Enum type, JSONObject json) throws JSONException {
        switch (TimeEventSwitch.$SwitchMap$eventtype$MetadataEvent[((MetadataEvent) type).ordinal()]) {
            case 1 -> {
                // getJSONObject throws JSONException when "metadata" is missing or isn't an
                // object, so no event is built then. Ordinals other than 0 map to 0 and return
                // null.
                JSONObject metadata = json.getJSONObject("metadata");
                com.bumptech.glide.e.r(metadata);

                return new PauseEvent((PlayerContext) this.payload);
            }

            default -> {
                return null;
            }
        }
    }
}

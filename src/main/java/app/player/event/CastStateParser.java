/*
 * Maps Cast messages to an EnabledChangedEvent carrying the active flag, which defaults to false.
 * Since every read is an opt call, the method never throws JSONException, and other types yield
 * null.
 */
package app.player.event;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.player.type.CastEventType;
import app.player.core.PlayerContext;
import app.player.action.EnabledChangedEvent;
import app.player.action.PlayerEvent;

public final class CastStateParser extends EventParser {
    public CastStateParser() {
        super(0);
    }

    @Override
    @Nullable
    public final PlayerEvent parseEvent(Enum e, JSONObject config) {
        CastEventType eventType = (CastEventType) e;
        switch (eventType) {
            case Cast:
                boolean available = config.optBoolean("available", false);
                boolean active = config.optBoolean("active", false);
                String deviceName = config.optString("deviceName", "");
                return new EnabledChangedEvent((PlayerContext) this.payload, active);
            default:
                return null;
        }
    }
}

/*
 * Turns control-bar and up-next messages into events: a visibility flag for ControlBarVisible and
 * UpNext, and no data for ControlBarStateChanged. Other types yield null.
 */
package app.player.event;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.type.ControlsEvent;
import app.player.core.PlayerContext;
import app.player.action.BufferStartEvent;
import app.player.action.FullscreenEvent;
import app.player.action.MutedEvent;
import app.player.action.PlayerEvent;

public final class ControlsStateParser extends EventParser {
    public ControlsStateParser() {
        super(0);
    }

    @Override
    @Nullable
    public final PlayerEvent parseEvent(Enum e, JSONObject config) throws JSONException {
        ControlsEvent eventType = (ControlsEvent) e;
        switch (eventType) {
            case ControlBarVisible:
                // A missing controls key counts as not visible.
                boolean visible = config.optBoolean("controls", false);
                return new FullscreenEvent((PlayerContext) this.payload, visible);
            case ControlBarStateChanged:
                // This case reads nothing from config.
                return new BufferStartEvent((PlayerContext) this.payload);
            case UpNext:
                // UpNext requires visible: getBoolean throws when the key is absent, and it also
                // accepts the strings "true" and "false".
                visible = config.getBoolean("visible");
                return new MutedEvent((PlayerContext) this.payload , visible);
            default:
                return null;
        }
    }
}

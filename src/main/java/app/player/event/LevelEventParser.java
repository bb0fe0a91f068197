/*
 * Turns display events into stop or error player events built on the shared PlayerContext payload.
 */
package app.player.event;

import eventtype.DisplayEvent;
import app.player.action.ErrorEvent;
import app.player.action.PlayerEvent;
import app.player.action.StopEvent;
import player.PlayerContext;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class LevelEventParser extends EventParser {

     public LevelEventParser() {
        super(0);
    }

    @Override
    public final @Nullable PlayerEvent parseEvent(Enum type, JSONObject json) {
        // LevelEventSwitch maps ordinal 0 to 1 and ordinal 1 to 2. Any other ordinal reads 0 and
        // yields null, and the JSON is never read.
        return switch (LevelEventSwitch.$SwitchMap$eventtype$DisplayEvent[((DisplayEvent) type).ordinal()]) {
            case 1 -> new StopEvent((PlayerContext) this.payload);
            case 2 -> new ErrorEvent((PlayerContext) this.payload);
            default -> null;
        };
    }
}

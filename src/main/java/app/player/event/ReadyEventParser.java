/*
 * Turns setup event types into replay or labelled error events built on the PlayerContext payload.
 */
package app.player.event;

import eventtype.SetupEvent;
import app.player.action.LabelEvent;
import app.player.action.PlayerEvent;
import app.player.action.ReplayEvent;
import player.PlayerContext;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class ReadyEventParser extends EventParser {

    public ReadyEventParser() {
        super(0);
    }

    @Override
    public final @Nullable PlayerEvent parseEvent(Enum type, JSONObject json) {
        // StateEventSwitch maps ordinal 1 to case 1 and ordinal 2 to case 2. Ordinal 0 and any
        // ordinal above 2 read 0 and return null.
        return switch (StateEventSwitch.$SwitchMap$eventtype$SetupEvent[((SetupEvent) type).ordinal()]) {
            case 1 -> {
                json.optDouble("setupTime", 0.0D);
                yield new ReplayEvent((PlayerContext) this.payload);
            }

            case 2 -> {
                // Both fields are optional: a missing message gives "" and a missing code gives
                // -1.
                String error = json.optString("message", "");
                int errorCode = json.optInt("code", -1);
                yield new LabelEvent((PlayerContext) this.payload, error, errorCode);
            }

            default ->
                null;
        };
    }
}

/*
 * Converts Progress messages into WindowEvents with the buffer percent, position and duration.
 * Missing fields become 0, so parsing never throws, and other types yield null.
 */
package app.player.event;

import org.json.JSONObject;

import app.player.type.CueEvent;
import app.player.core.PlayerContext;
import app.player.action.PlayerEvent;
import app.player.action.WindowEvent;

public final class ProgressEventParser extends EventParser {
    public ProgressEventParser() {
        super(0);
    }

    @Override
    public final PlayerEvent parseEvent(Enum e, JSONObject config){
        CueEvent eventType = (CueEvent) e;
        switch (eventType) {
            case Progress:
                int bufferPercent = config.optInt("bufferPercent", 0);
                // For example, {"bufferPercent":40,"position":12.5} gives WindowEvent(ctx, 40,
                // 12.5, 0.0).
                double position = config.optDouble("position", 0.0);
                double duration = config.optDouble("duration", 0.0);
                return new WindowEvent((PlayerContext) this.payload, bufferPercent, position, duration);
            default:
                return null;

        }
    }
}

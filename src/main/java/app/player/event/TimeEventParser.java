/*
 * Converts seek-type events to player events that carry time values read from JSON, with 0 used
 * for any missing number; constants without a case return null.
 */
package app.player.event;

import app.player.action.BitrateEvent;
import app.player.action.PlayerEvent;
import app.player.action.RangeEvent;
import app.player.action.SpeedEvent;
import app.player.core.Player;
import app.player.type.SeekEvent;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Parses time, seek and buffer events from their JSON data.
 */
public final class TimeEventParser extends EventParser {

  public TimeEventParser() {
    super(0);
  }

  @Override
  @Nullable
  public final PlayerEvent parseEvent(Enum e, JSONObject data) {
    SeekEvent ue = (SeekEvent)e;
    switch (ue) {
      case SEEK:
        double position = data.optDouble("position", 0);
        // The event built for SEEK carries the "offset" value, not the position.
        double duration =  data.optDouble("offset", 0);
        return new SpeedEvent((Player) payload, duration);
      case SEEKED:
        position = data.optDouble("position", 0);
        return new BitrateEvent((Player) payload, position);
      case TIME:
        position = data.optDouble("position", 0);
        // For TIME both values come from the same data, so position 12.5 and duration 60 yield a
        // RangeEvent built with 12.5 and 60.
        duration =  data.optDouble("duration", 0);
        return new RangeEvent((Player) payload, position, duration);
    }
    return null;
  }

}

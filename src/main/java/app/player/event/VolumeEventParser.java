/*
 * Builds player events for mute and volume changes from JSON data; constants without a case return
 * null.
 */
package app.player.event;

import app.player.action.ActiveEvent;
import app.player.action.PositionEvent;
import app.player.action.PlayerEvent;
import app.player.core.Player;
import app.player.type.VolumeEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses mute and volume events from their JSON data.
 */
public final class VolumeEventParser extends EventParser {

  public VolumeEventParser() {
    super(0);
  }

  @Override
  @Nullable
  public final PlayerEvent parseEvent(Enum e, JSONObject data) throws JSONException {
    VolumeEvent ve = (VolumeEvent)e;
    switch (ve) {
      case MUTE:
        // A missing or non-boolean "mute" key reads as false.
        boolean mute = data.optBoolean("mute", false);
        return new ActiveEvent((Player) payload, mute);
      case VOLUME:
        // Unlike "mute", "volume" has no default: getInt throws JSONException when the key is
        // missing or not numeric.
        int volume = data.getInt("volume");
        return new PositionEvent((Player) payload, volume);
    }
    return null;
  }
}

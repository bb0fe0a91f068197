/*
 * Turns a fullscreen-type event and its JSON data into a player event; only the FULLSCREEN
 * constant produces one, and any other constant returns null.
 */
package app.player.event;

import app.player.action.ControlsVisibleEvent;
import app.player.action.PlayerEvent;
import app.player.core.Player;
import app.player.type.FullscreenEvent;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Parses fullscreen events from their JSON data.
 */
public final class FullscreenEventParser extends EventParser {

  public FullscreenEventParser() {
    super(0);
  }

  @Override
  @Nullable
  public final PlayerEvent parseEvent(Enum e, JSONObject data) {
    FullscreenEvent fse = (FullscreenEvent)e;
    switch (fse) {
      case FULLSCREEN:
        // A missing or non-boolean "fullscreen" key reads as false, so the resulting event then
        // reports not fullscreen.
        boolean fullscreen = data.optBoolean("fullscreen", false);
        return new ControlsVisibleEvent((Player) payload, fullscreen);
    }
    return null;
  }

}

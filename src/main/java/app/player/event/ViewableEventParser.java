/*
 * Turns the VIEWABLE event into a player event holding a boolean flag; any other constant returns
 * null.
 */
package app.player.event;

import app.player.action.PlayerEvent;
import app.player.action.ShuffleEvent;
import app.player.core.Player;
import app.player.type.ItemEvent;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Parses viewability events from their JSON data.
 */
public final class ViewableEventParser extends EventParser {

  public ViewableEventParser() {
    super(0);
  }

  @Override
  @Nullable
  public final PlayerEvent parseEvent(Enum e, JSONObject data) {
    ItemEvent ve = (ItemEvent)e;
    switch (ve) {
      case VIEWABLE:
        int viewable = data.optInt("viewable", 0);
        // Any positive integer counts as viewable, so 1 gives true while 0, a negative number or a
        // missing key gives false.
        boolean newViewable = viewable > 0;
        return new ShuffleEvent((Player) payload, newViewable);
    }
    return null;
  }

}

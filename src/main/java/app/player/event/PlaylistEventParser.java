/*
 * Maps playlist-type events to hide, show or enabled player events, passing JSON taken from the
 * data to the handler given at construction before the event is returned; constants without a case
 * return null.
 */
package app.player.event;

import app.player.action.EnabledEvent;
import app.player.action.HideEvent;
import app.player.action.PlayerEvent;
import app.player.action.ShowEvent;
import app.player.core.Player;
import app.player.type.PlaylistEvent;

import androidx.annotation.Nullable;

import com.jwplayer.api.b.a.t_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses playlist events from their JSON data and hands the contained playlist items to the handler.
 */
public final class PlaylistEventParser extends EventParser {

  public final t_2 handler;

  public PlaylistEventParser(t_2 handler) {
    super(0);
    this.handler = handler;
  }

  @Override
  @Nullable
  public final PlayerEvent parseEvent(Enum e, JSONObject data) throws JSONException {
    t_2 h = handler;
    PlaylistEvent playlistEvent = (PlaylistEvent)e;
    switch (playlistEvent) {
      case PLAYLIST:
        // Starts from an empty array so the handler still gets a non-null array when the data has
        // no "items" key.
        JSONArray itemsJSON = new JSONArray();
        if (data.has("items")) {
          itemsJSON = data.getJSONArray("items");
        }
        h.a(itemsJSON);
        String method = data.optString("method", "");
        String relatedFile = data.optString("relatedFile", "");
        return new HideEvent((Player) payload);
      case READY:
        method = data.optString("method", "");
        return new ShowEvent((Player) payload);
      case SETUP:
        // getJSONObject throws JSONException when "item" is missing or is not an object, so SETUP
        // data must carry it.
        JSONObject item = data.getJSONObject("item");
        h.b(item);
        // "auto" defaults to true, so SETUP data without that key yields an EnabledEvent built
        // with true.
        boolean auto = data.optBoolean("auto", true);
        int index = data.optInt("position", 0);
        return new EnabledEvent((Player) payload, auto);
    }
    return null;
  }

}

/*
 * Builds quality-related player events from JSON: a level list with the current index, a
 * changed-level index, or a chosen level with numeric mode and reason codes. Each level object is
 * converted by QualityLevelSerializer, and constants without a case return null.
 */
package app.player.event;

import app.json.QualityLevelSerializer;
import app.player.action.LevelsChangedEvent;
import app.player.action.PlayerEvent;
import app.player.action.QualityEvent;
import app.player.action.SourceListEvent;
import app.player.core.Player;
import app.player.type.LevelEvent;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses quality level events from their JSON data.
 */
public final class QualityEventParser extends EventParser {

  public QualityEventParser() {
    super(0);
  }

  @Override
  @Nullable
  public final PlayerEvent parseEvent(Enum e, JSONObject json) throws JSONException {
    LevelEvent event = (LevelEvent)e;
    switch (event) {
      case LEVELS:
        JSONArray array = json.optJSONArray("levels");
        // -1 is the value used when the data gives no current quality.
        int currentQuality = json.optInt("currentQuality", -1);
        ArrayList<QualityLevel> newList = null;
        // With no "levels" array the list stays null rather than empty, and the event is built
        // with that null.
        if (array != null){
          newList = new ArrayList<>();
          for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException if any entry is not an object, which aborts
            // building the whole event.
            JSONObject qualityLevel = array.getJSONObject(i);
            newList.add(QualityLevelSerializer.parseQualityLevel(qualityLevel));
          }
        }
        return new SourceListEvent((Player) payload, newList, currentQuality);
      case VOLUME:
        int position = json.optInt("currentQuality", 0);
        return new LevelsChangedEvent((Player) payload, position);
      case CHOSEN:
        String mode = json.optString("mode");
        int newMode;
        // Only "manual", in any letter case, maps to 2; anything else, including a missing key
        // read as "", maps to 1.
        if (mode.equalsIgnoreCase("manual")) {
          newMode = 2;
        } else {
          newMode = 1;
        }
        String reasonstr = json.optString("reason");
        int newReason;
        // Matching ignores case: "API" gives 3, "Auto" gives 2, and any other or missing reason
        // falls through to 4.
        if (reasonstr.equalsIgnoreCase("initial choice")) {
          newReason = 1;
        } else if (reasonstr.equalsIgnoreCase("api")) {
          newReason = 3;
        } else if (reasonstr.equalsIgnoreCase("auto")){
          newReason = 2;
        } else {
          newReason = 4;
        }
        QualityLevel selected = QualityLevelSerializer.parseQualityLevel(json.optJSONObject("level"));
        return new QualityEvent((Player) payload, newMode, newReason, selected);
    }
    return null;
  }

}

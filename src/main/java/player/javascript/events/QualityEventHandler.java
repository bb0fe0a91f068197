/*
 * Bridge for LevelEvent that fills in missing values in quality-level lists from the levels
 * qualityState already knows, before the usual fan-out. Only SourceListEvent objects are changed,
 * and only once qualityState has been set.
 */
package player.javascript.events;

import app.ad.listener.BaseAdController;

import app.player.type.LevelEvent;

import app.player.event.QualityEventParser;

import app.player.action.PlayerEvent;
import app.player.action.SourceListEvent;

import app.player3.MediaTrackManager;

import app.media.QualityLevelBuilder;

import app.web.PlayerWebView;

import android.os.Handler;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

public final class QualityEventHandler extends JsEventHandler {
  /**
   * Public and not set here; while it is null, source lists pass through unchanged.
   */
  public MediaTrackManager qualityState;

  public QualityEventHandler(Handler mainHandler, Handler providerHandler, PlayerWebView webView, QualityEventParser parser, BaseAdController[] controllers) {
    super(mainHandler, providerHandler, webView, "QualityEventHandler", LevelEvent.class, parser, controllers);
  }

  @Override
  public void dispatchEvent(Enum eventType, PlayerEvent object) {
    PlayerEvent localObject = object;
    LevelEvent levelEvent = (LevelEvent) eventType;
    if (object instanceof SourceListEvent && this.qualityState != null) {
      SourceListEvent sourceListEvent = (SourceListEvent) object;
      for (int i = 0; i < sourceListEvent.sources.size(); ++i) {
        List sources = sourceListEvent.sources;
        QualityLevel level = (QualityLevel) sources.get(i);
        int trackIndex = -1;
        // Levels without a track index take it from the known level of the same kind
        if (level.c == -1) {
          MediaTrackManager trackManager = this.qualityState;
          for (int j = 0; j < trackManager.qualityLevels.size(); ++j) {
            QualityLevel knownLevel = (QualityLevel) trackManager.qualityLevels.get(j);
            if (knownLevel.d == level.d) {
              trackIndex = knownLevel.c;
              break;
            }
          }

          QualityLevelBuilder builder = new QualityLevelBuilder(level);
          builder.trackIndex = trackIndex;
          // The list is edited in place, so the same event object passed on below carries the
          // rebuilt levels.
          sources.set(i, new QualityLevel(builder));
        }
      }
    }

    super.dispatchEvent(levelEvent, localObject);
  }
}

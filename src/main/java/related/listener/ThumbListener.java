package related.listener;

import app.player.action.SubtitleEvent;
import app.player.action.EventFilter;

/**
 * Callback type delivering each SubtitleEvent through onSubtitle; extends EventFilter only.
 */
public interface ThumbListener extends EventFilter {
    void onSubtitle(SubtitleEvent subtitleEvent);
}

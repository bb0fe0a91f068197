package related.listener;

import app.player.action.MutedEvent;
import app.player.action.EventFilter;

/**
 * Callback type delivering each MutedEvent through onPlaying; extends EventFilter only.
 */
public interface SubtitleClickListener extends EventFilter {
    void onPlaying(MutedEvent mutedEvent);
}

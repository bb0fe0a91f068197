package media;

import app.player.action.ControlsVisibleEvent;
import app.player.action.EventFilter;

/**
 * Hears a change of the current media (the next-up view model implements it).
 */
public interface MediaChangeListener extends EventFilter {
    void onCurrentMediaChanged(ControlsVisibleEvent event);
}

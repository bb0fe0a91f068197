package related.listener;

import app.player.action.EventFilter;
import app.player.action.ResumeEvent;

/**
 * Hears the viewer's interaction with the player (the next-up view model implements it).
 */
public interface InteractionListener extends EventFilter {
    void onInteraction(ResumeEvent event);
}

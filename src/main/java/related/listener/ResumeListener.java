/*
 * An overload of onPlay that takes a ResumeEvent, unlike PlayEventListener's argument-less one.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ResumeEvent;

public interface ResumeListener extends EventFilter {
    void onPlay(ResumeEvent resumeEvent);
}

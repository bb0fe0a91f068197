/*
 * Event filter that receives ResumeEvent instances through its onResume callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ResumeEvent;

public interface ConfigListener extends EventFilter {
    void onResume(ResumeEvent resumeEvent);
}

/*
 * Event filter that receives ProgressEvent instances through its onProgress callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ProgressEvent;

public interface VisibilityListener extends EventFilter {
    void onProgress(ProgressEvent progressEvent);
}

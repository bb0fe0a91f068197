/*
 * Event filter that receives ControlsVisibleEvent instances through its onControlsVisible
 * callback.
 */
package related.listener;

import app.player.action.ControlsVisibleEvent;
import app.player.action.EventFilter;

public interface AdViewListener extends EventFilter {
    void onControlsVisible(ControlsVisibleEvent controlsVisibleEvent);
}

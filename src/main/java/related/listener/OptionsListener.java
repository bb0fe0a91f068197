/*
 * Event filter that receives OptionsEvent instances through its onOptions callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.OptionsEvent;

public interface OptionsListener extends EventFilter {
    void onOptions(OptionsEvent optionsEvent);
}

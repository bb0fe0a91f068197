/*
 * Event filter that receives WindowEvent instances through its onWindow callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.WindowEvent;

public interface WindowListener extends EventFilter {
    void onWindow(WindowEvent windowEvent);
}

/*
 * A player event filter handed each SeekedEvent through its onSeeked method.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.SeekedEvent;

public interface SeekedListener extends EventFilter {
    void onSeeked(SeekedEvent seekedEvent);
}

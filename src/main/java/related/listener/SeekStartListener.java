/*
 * A player event filter told through onSeekStart, with no event data.
 */
package related.listener;

import app.player.action.EventFilter;

public interface SeekStartListener extends EventFilter {
    void onSeekStart();
}

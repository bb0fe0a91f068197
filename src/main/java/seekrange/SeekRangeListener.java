package seekrange;

import app.player.action.EventFilter;

/**
 * Listens for the stream's seek range; the listener dispatcher hands the range to the player's
 * view model itself.
 */
public interface SeekRangeListener extends EventFilter {
}

/*
 * Marker type that extends EventFilter and declares no methods of its own.
 */
package related.listener;

import app.player.action.EventFilter;

public interface SeekableListener extends EventFilter {
}

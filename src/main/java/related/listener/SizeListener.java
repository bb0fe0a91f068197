package related.listener;

import app.player.action.SizeEvent;
import app.player.action.EventFilter;

/**
 * Callback type delivering each SizeEvent through onSize; extends EventFilter only.
 */
public interface SizeListener extends EventFilter {
    void onSize(SizeEvent sizeEvent);
}

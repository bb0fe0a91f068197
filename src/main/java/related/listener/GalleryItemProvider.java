package related.listener;

import app.player.action.LabelEvent;
import app.player.action.EventFilter;

/**
 * Callback type delivering each LabelEvent through onError; extends EventFilter only.
 */
public interface GalleryItemProvider extends EventFilter {
    void onError(LabelEvent labelEvent);
}

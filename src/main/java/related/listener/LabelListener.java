package related.listener;

import app.player.action.EventFilter;
import app.player.action.LabelEvent;

/**
 * Callback type delivering each LabelEvent through onLabel; extends EventFilter only.
 */
public interface LabelListener extends EventFilter, GalleryItemProvider {
    void onLabel(LabelEvent labelEvent);
    /** SETUP_ERROR as the setup dispatcher hands it on (GalleryItemProvider.onError, one interface under two names). */
    default void onError(LabelEvent labelEvent) {
        onLabel(labelEvent);
    }
}

package related.listener;

import app.player.action.EventFilter;
import app.player.action.LabelEvent;

/**
 * Callback type delivering each LabelEvent through onLabel; extends EventFilter only.
 */
public interface LabelListener extends EventFilter {
    void onLabel(LabelEvent labelEvent);
}

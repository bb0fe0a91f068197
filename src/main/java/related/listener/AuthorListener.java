package related.listener;

import app.player.action.EventFilter;

/**
 * Callback type called through onReferrer; extends EventFilter only.
 */
public interface AuthorListener extends EventFilter {
    void onReferrer();
}

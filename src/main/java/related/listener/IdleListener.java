package related.listener;

import app.player.action.EventFilter;

public interface IdleListener extends EventFilter {
    void onIdle();
}

package related.listener;

import app.player.action.EventFilter;

public interface BufferListener extends EventFilter {
    void onBuffer();
}

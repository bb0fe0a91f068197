package related.listener;

import app.player.action.EventFilter;

public interface BufferListener extends EventFilter, EndListener {
    void onBuffer();
    /** BUFFER as the playback dispatcher hands it on (EndListener.onEnd, one interface under two names). */
    default void onEnd() {
        onBuffer();
    }
}

package related.listener;

import app.player.action.IndexChangedEvent;
import app.player.action.EventFilter;

/**
 * Delivers the metadata that comes with a finished audio track through onMetadata.
 */
public interface PurposeBasis extends EventFilter {
    void onMetadata(IndexChangedEvent metadata);
}

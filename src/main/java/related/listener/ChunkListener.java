/*
 * Event filter that receives ChunkEvent instances through its onChunk callback.
 */
package related.listener;

import app.player.action.ChunkEvent;
import app.player.action.EventFilter;

public interface ChunkListener extends EventFilter {
    void onChunk(ChunkEvent chunkEvent);
}

/*
 * Event filter that receives BitrateEvent instances through its onBitrate callback.
 */
package related.listener;

import app.player.action.BitrateEvent;
import app.player.action.EventFilter;

public interface BitrateListener extends EventFilter {
    void onBitrate(BitrateEvent bitrateEvent);
}

/*
 * Event filter that receives VolumeEvent instances through its onVolume callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.VolumeEvent;

public interface VolumeListener extends EventFilter {
    void onVolume(VolumeEvent volumeEvent);
}

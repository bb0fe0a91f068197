package related.listener;

import app.player.action.EventFilter;
import app.player.action.VolumeEvent;

/**
 * Delivers VolumeEvent through onVolume; no other callback is declared here.
 */
public interface AdListener2 extends EventFilter {
    void onVolume(VolumeEvent volumeEvent);
}

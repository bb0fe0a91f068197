/*
 * Event filter that receives QualityEvent instances through its onQuality callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.QualityEvent;

public interface QualityListener extends EventFilter {
    void onQuality(QualityEvent qualityEvent);
}

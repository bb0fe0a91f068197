/*
 * Event filter that receives RateEvent instances through its onRate callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.RateEvent;

public interface RateListener extends EventFilter {
    void onRate(RateEvent rateEvent);
}

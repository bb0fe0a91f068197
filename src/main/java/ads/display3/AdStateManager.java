/*
 * Keeps the display states of a placement's stored ad results consistent after one of them
 * changes. It publishes a result-state event when no holder is given or no results remain. When
 * the given holder is DISPLAYED, or none is given, it turns completed results into expired ones
 * under the placement's lock.
 */
package ads.display3;

import ad.adapter.callback.AdInfo;
import app.event.AdEvent;
import adresults.AdDisplayState;
import storage.AdPlacementConfig;
import adresults.AdResultHolder;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AdStateManager {
    public final AdPlacementConfig adList;

    public AdStateManager(AdPlacementConfig adList) {
        this.adList = adList;
    }

    public final void expireCompleted(AdResultHolder adState) {
        AdPlacementConfig state = this.adList;
        if (adState != null) {
            state.getClass();
            AdInfo provider = adState.adInfo;
        }

        // This publish happens independently of the sweep below; when a holder is given, it needs
        // the result count to be 0.
        if (adState == null || state.getResultCount() == 0) {
            state.events.publish(AdEvent.AD_UNIT_RESULT_STATE_CHANGED);
        }

        // Example: results COMPLETED, DISPLAYED, COMPLETED with a DISPLAYED holder passed in; the
        // two completed ones become EXPIRED and expire runs twice. A holder in any other state
        // skips the sweep.
        if (adState == null || adState.state == AdDisplayState.DISPLAYED) {
            ReentrantLock lock = state.lock;

            lock.lock();
            try {
                for (AdResultHolder item : (ArrayList<AdResultHolder>) state.results) {
                    if (item.state == AdDisplayState.COMPLETED) {
                        item.state = AdDisplayState.EXPIRED;
                        AdInfo provider = item.adInfo;
                        long expiry = adState != null ? adState.timestamp : 0L;
                        state.expire(provider);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }
}

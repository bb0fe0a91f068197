/*
 * Reacts to each boolean from a flow only while SessionTracker is tracking. True stops tracking,
 * and false calls startTracking only if the performance tracker's session manager has not started.
 * Values that arrive while tracking is off are ignored.
 */
package app.session2;

import app.services2.ComponentHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TrackingFlowCollector implements FlowCollector {
    public static final TrackingFlowCollector INSTANCE = new TrackingFlowCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean booleanValue = (Boolean) obj;
        if (SessionTracker.INSTANCE.getTracking()) {
            SessionTracker sessionTracker = SessionTracker.INSTANCE;
            if (booleanValue) {
                sessionTracker.stopTracking();
            } else if (!((SessionManager2) ComponentHolder.getPerformanceTracker()).getStarted()) {
                sessionTracker.startTracking();
            }
        }
        return Unit.INSTANCE;
    }
}

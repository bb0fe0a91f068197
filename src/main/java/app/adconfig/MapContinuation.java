/*
 * Resume frame for RealtimeEventService.tryEndpoints; it saves a map, a value and an owner
 * reference, plus the label and last result, across suspensions.
 */
package app.adconfig;

import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
    public Map map;
    public int label;
    public RealtimeEventService owner;
    public final RealtimeEventService service;
    public Object result;
    public Object value;

    public MapContinuation(RealtimeEventService realtimeEventService, Continuation continuation) {
        super(continuation);
        this.service = realtimeEventService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the label's sign bit makes the re-entry into tryEndpoints a resume of this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.service.tryEndpoints(null, this);
    }
}

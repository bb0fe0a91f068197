/*
 * Resume frame for RealtimeEventService.sendToBe. The LinkedHashMap and owner fields keep data
 * alive across a suspension, and label records where to continue.
 */
package app.adconfig;

import java.util.LinkedHashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
    public LinkedHashMap map;
    public RealtimeEventService owner;
    public final RealtimeEventService service;
    public Object result;
    public int label;

    public SendContinuation(RealtimeEventService realtimeEventService, Continuation continuation) {
        super(continuation);
        this.service = realtimeEventService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes sendToBe pick up this existing frame instead of starting
        // over.
        this.label |= Integer.MIN_VALUE;
        return this.service.sendToBe(null, null, this);
    }
}

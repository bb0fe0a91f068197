/*
 * Resume frame for RealtimeEventService.sendToEndpoint. The network and owner fields hold values
 * kept across a suspension, and service is the object whose method is re-entered.
 */
package app.adconfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyContinuation extends ContinuationImpl {
    public int label;
    public String network;
    public RealtimeEventService owner;
    public final RealtimeEventService service;
    public Object result;

    public KeyContinuation(RealtimeEventService realtimeEventService, Continuation continuation) {
        super(continuation);
        this.service = realtimeEventService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells sendToEndpoint that it is being resumed with this frame, not called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.service.sendToEndpoint(null, null, this);
    }
}

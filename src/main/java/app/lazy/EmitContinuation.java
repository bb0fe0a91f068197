/*
 * Frame for a suspended emit on a FilteredFlowCollector: on resume it saves the result, sets
 * label's sign bit and calls emit again with a null value and this frame.
 */
package app.lazy;

import ad.coroutines.SuspendLambdaBase;
import app.billing2.FilteredFlowCollector;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends SuspendLambdaBase {
    public int label;
    public Object result;
    public final FilteredFlowCollector emitter;
    public EmitContinuation(FilteredFlowCollector filteredFlowCollector, Continuation continuation) {
        super(continuation);
        this.emitter = filteredFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}

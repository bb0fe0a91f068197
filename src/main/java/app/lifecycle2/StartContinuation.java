/*
 * Resume state for TimedSuspend.runTimed. On resume it saves the value, sets the top bit of label
 * and re-enters runTimed with null arguments and itself.
 */
package app.lifecycle2;

public final class StartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final TimedSuspend source;

    public StartContinuation(TimedSuspend timedSuspend, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.source = timedSuspend;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.runTimed(null, null, null, this);
    }
}

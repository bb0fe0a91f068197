/*
 * Keeps the suspended state of AnalyticsEventRecorder.trimOverflow, including a retry counter. On
 * resume it stores the value and sets the sign bit of flags, not state, before re-entering
 * trimOverflow with this object.
 */
package analytics;

public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FlushContinuation(AnalyticsEventRecorder owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    public final AnalyticsEventRecorder owner;
    public int retries;
    public int flags;
    public Object result;
    public int state;
    public Object value;

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.flags |= Integer.MIN_VALUE;
        return owner.trimOverflow(this);
    }
}

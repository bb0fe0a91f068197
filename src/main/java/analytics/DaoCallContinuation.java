/*
 * Keeps the suspended state of AnalyticsEventRepository.fetchBatch: the result it is resumed with
 * and a state word, and on resume it calls fetchBatch again with this object as the continuation.
 */
package analytics;

public final class DaoCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DaoCallContinuation(AnalyticsEventRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    public AnalyticsEventRepository dao;
    public Object result;
    public int state;
    public final AnalyticsEventRepository owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state is set before every re-entry, while the lower bits are left as
        // they were.
        this.state |= Integer.MIN_VALUE;
        return owner.fetchBatch(0, this);
    }
}

/*
 * Keeps a suspended run of the default sendEventsBatch along with its DAO. On resume it marks
 * state with the sign bit and calls that method again with null in place of the DAO and batch
 * function.
 */
package analytics;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;

public final class SendEventsBatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SendEventsBatchContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    public RequestExecution dao;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return O7AnalyticsEventsDao.DefaultImpls.sendEventsBatch(null, null, this);
    }
}

/*
 * Keeps a suspended run of the default insertWithOverflow for its DAO, event and size limit. On
 * resume it passes null and 0 in place of those arguments, so the dao, event and maxCount fields
 * here are what carry them across the suspension.
 */
package analytics;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;

public final class InsertWithOverflowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public InsertWithOverflowContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    public RequestExecution dao;
    public O7AnalyticsEvent event;
    public int maxCount;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return O7AnalyticsEventsDao.DefaultImpls.insertWithOverflow((RequestExecution) null, (O7AnalyticsEvent) null, 0, this);
    }
}

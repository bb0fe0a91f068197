/*
 * Keeps a suspended AnalyticsEventRecorder.storeEvent call, holding the repository and event
 * between resumptions. On resume it sets the sign bit of state and calls storeEvent again with a
 * null event and this object.
 */
package analytics;

import app.analytics2.AnalyticsEvent;

public final class SaveEventContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SaveEventContinuation(AnalyticsEventRecorder owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final AnalyticsEventRecorder owner;
    public Object repository;
    public AnalyticsEvent event;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.storeEvent((AnalyticsEvent) null, this);
    }
}

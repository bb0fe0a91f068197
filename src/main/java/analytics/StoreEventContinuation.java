/*
 * Keeps a suspended AnalyticsEventRecorder.buildEvent call, using one field for each partly built
 * value such as text parts, numeric parameters, data and a timestamp, so they outlast a
 * suspension. The recorder passed to the constructor sits in the final repository field, which is
 * the one invokeSuspend uses, while recorder is a separate mutable field. On resume it sets the
 * sign bit of state and calls buildEvent again with null and this object.
 */
package analytics;

import app.analytics2.AnalyticsEvent;

public final class StoreEventContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StoreEventContinuation(AnalyticsEventRecorder repository, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    public AnalyticsEventRecorder recorder;
    public AnalyticsEvent network;
    public String seqNumText;
    public String gidText;
    public Long rtsLong;
    public Long p3Long;
    public String p1Text;
    public String p2Text;
    public String p5Text;
    public Long p4Long;
    public Long ridLong;
    public String dataText;
    public long timestamp;
    public int flags;
    public Object result;
    public int state;
    public final AnalyticsEventRecorder repository;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return repository.buildEvent(null, this);
    }
}

/*
 * Holds the suspended state of AnalyticsConnectionManager.connect between resumptions; timestamp
 * and delegate carry saved values across a suspension point.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for AnalyticsConnectionManager.connect()
public final class ConnectContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public long timestamp;
    public AnalyticsConnectionManager delegate;
    public final AnalyticsConnectionManager owner;

    public ConnectContinuation(AnalyticsConnectionManager owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit marks a resume, so connect reuses this object instead of wrapping a new
        // one.
        label |= Integer.MIN_VALUE;
        return AnalyticsConnectionManager.connect(owner, this);
    }
}

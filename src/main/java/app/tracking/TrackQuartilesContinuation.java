/*
 * Continuation for VideoQuartileTracker's suspending trackQuartiles call. On resume, invokeSuspend
 * stores the result, sets the top bit of label, and calls back into the function through its
 * accessor with this object, which holds the saved label and result.
 */
package app.tracking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackQuartilesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoQuartileTracker tracker;
    public VideoQuartileTracker source;

    public TrackQuartilesContinuation(VideoQuartileTracker tracker, Continuation completion) {
        super(completion);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return VideoQuartileTracker._access$trackQuartiles(tracker, this);
    }
}

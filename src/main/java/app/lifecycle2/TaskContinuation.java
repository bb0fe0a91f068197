/*
 * Resume state for NetworkUtils.fetchSource, holding an input slot, the resume value and a label.
 * Resuming flags the top bit of label and re-enters fetchSource.
 */
package app.lifecycle2;

import app.io2.NetworkUtils;

public final class TaskContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TaskContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    public Object input;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NetworkUtils.fetchSource(null, this);
    }
}

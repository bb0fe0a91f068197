/*
 * Continuation that keeps offset, label, result and supplier across a suspension, so the suspend
 * function in f_2 can pick up where it stopped when it is re-entered.
 */
package app.fullscreen2;

public final class DelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long offset;
    public int label;
    public Object result;
    public kotlin.jvm.functions.Function0 supplier;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label lets the re-entered function tell a resumption from a
        // first call. result holds the value it resumed with.
        this.label |= Integer.MIN_VALUE;
        return com.bumptech.glide.f_2.d(null, 0L, this);
    }

    public DelayContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

/*
 * Resume point for UserDataProvider.getAntiAddictionData. invokeSuspend keeps the resumed value in
 * result, sets label's top bit as a resumption flag, and re-enters the method.
 */
package app.remoteconfig;

public final class AntiAddictionDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final UserDataProvider owner;

    public AntiAddictionDataContinuation(UserDataProvider provider, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = provider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getAntiAddictionData(this);
    }
}

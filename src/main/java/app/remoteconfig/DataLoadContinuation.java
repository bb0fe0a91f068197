/*
 * Resume point for UserDataProvider.resolveUserCountry. invokeSuspend keeps the resumed value in
 * result, sets the top bit of label as a resumption flag, and calls resolveUserCountry again.
 */
package app.remoteconfig;

public final class DataLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserDataProvider owner;
    public int label;
    public Object result;
    public Object spare;

    public DataLoadContinuation(UserDataProvider provider, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = provider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveUserCountry(this);
    }
}

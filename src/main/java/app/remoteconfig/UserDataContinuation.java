/*
 * Resume point for UserDataProvider.getUserData. invokeSuspend stores the resumed value in result,
 * sets the top bit of label to mark a resumption, and calls getUserData again with this object.
 */
package app.remoteconfig;

public final class UserDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final UserDataProvider owner;
    public Object result;
    public Object spare1;
    public Object spare2;

    public UserDataContinuation(UserDataProvider provider, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = provider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUserData(this);
    }
}

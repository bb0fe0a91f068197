/*
 * Calls c() on the q3.b_2 held in an OmSessionManager's sessionContext field, when that field is
 * not null, and then sets the field to null. The body runs in one pass without suspending and
 * returns kotlin.Unit.INSTANCE.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

public final class ClearSessionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final OmSessionManager this$0;

    public ClearSessionCoroutine(final OmSessionManager this$0, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new ClearSessionCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ClearSessionCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final OmSessionManager this$0 = this.this$0;
        final q3.b_2 adSession = this$0.sessionContext;
        if (adSession != null) {
            adSession.c();
        }
        // The field is cleared even when it was null already, so a second run finds null and calls
        // nothing; if c() throws, this line is skipped and the field keeps its value.
        this$0.sessionContext = null;
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Passes the captured float held in $duration to c on the r3.b_2 in $adSession, and returns
 * kotlin.Unit.INSTANCE without suspending.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

public final class SetDurationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float $duration;
    public final r3.b_2 $adSession;

    public SetDurationCoroutine(final r3.b_2 adSession, final float duration, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
        this.$duration = duration;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        // Both captured values are carried into the fresh instance, so the float given at
        // construction is the one that reaches c.
        return new SetDurationCoroutine(this.$adSession, this.$duration, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetDurationCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // An IllegalStateException from c is ignored, so the caller cannot tell a rejected call
        // from an accepted one; other exceptions propagate.
        try {
            this.$adSession.c(this.$duration);
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return kotlin.Unit.INSTANCE;
    }
}

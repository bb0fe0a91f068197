/*
 * Suspend lambda whose whole work is one call to b() on the captured q3.a_2, finishing without
 * suspending. invoke builds a new instance through create, carrying the captured object over, and
 * runs invokeSuspend on it with kotlin.Unit.INSTANCE as the resumed value.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

public final class AdSessionCloseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final q3.a_2 $adSession;

    public AdSessionCloseCoroutine(final q3.a_2 adSession, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new AdSessionCloseCoroutine(this.$adSession, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AdSessionCloseCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception inside a failed Kotlin Result; the Unit that
        // invoke passes is not one, so the body goes on to b().
        kotlin.ResultKt.throwOnFailure(o);
        try {
            // Only IllegalStateException is swallowed, so the coroutine still returns kotlin.Unit.INSTANCE.
            this.$adSession.b();
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Passes "complete" and null to e.a on the object in $adSession.a, after handing that object to
 * Oc.r_2.f. The suspend lambda runs to the end without suspending and returns
 * kotlin.Unit.INSTANCE.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

public final class CompleteCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final r3.b_2 $adSession;

    public CompleteCoroutine(final r3.b_2 adSession, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        // A fresh instance per run keeps the same $adSession and takes the new continuation.
        return new CompleteCoroutine(this.$adSession, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CompleteCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // Only IllegalStateException is caught, so that case ends quietly with Unit; any other
        // exception from these steps leaves the coroutine.
        try {
            final q3.j_2 adSession = this.$adSession.a;
            Oc.r_2.f(adSession);
            adSession.e.a("complete", null);
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return kotlin.Unit.INSTANCE;
    }
}

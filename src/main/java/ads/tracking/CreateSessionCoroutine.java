/*
 * Calls the static r3.b_2.a with the captured q3.b_2 and returns its value as the coroutine's
 * result. A Throwable from that call is caught and passed to n3.c.d, whose value takes the
 * result's place; the result is then passed to oc.m_2.a, and a result that is an oc.l instance is
 * returned as null.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

public final class CreateSessionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object data;
    public final q3.b_2 $adSession;

    public CreateSessionCoroutine(final q3.b_2 adSession, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        final CreateSessionCoroutine createSessionCoroutine = new CreateSessionCoroutine(this.$adSession, continuation);
        // The CoroutineScope handed to create is kept in data so invokeSuspend can cast it back.
        createSessionCoroutine.data = o;
        return createSessionCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CreateSessionCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope) this.data;
        final q3.b_2 adSession = this.$adSession;
        Object o2;
        try {
            final int instance = oc.m_2.c;
            o2 = r3.b_2.a(adSession);
        }
        catch (Throwable t) {
            final int instance2 = oc.m_2.c;
            o2 = n3.c.d(t);
        }
        final Throwable exceptionOrNull = oc.m_2.a(o2);
        if (exceptionOrNull != null) {
            boolean b = exceptionOrNull instanceof IllegalArgumentException;
            boolean b2 = exceptionOrNull instanceof IllegalStateException;
        }
        // Callers therefore never receive an oc.l value, only null in its place.
        if (o2 instanceof oc.l) {
            o2 = null;
        }
        return o2;
    }
}

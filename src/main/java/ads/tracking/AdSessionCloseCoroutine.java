package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

/**
 * Calls b on the q3.a_2 session once per created instance.
 */
public final class AdSessionCloseCoroutine extends vc.i_2 implements Fc.e {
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
        return ((AdSessionCloseCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(oc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final uc.a_2 coroutine_SUSPENDED = uc.a_2.COROUTINE_SUSPENDED;
        n3.c.l(o);
        try {
            // Only IllegalStateException is swallowed, so the coroutine still returns oc.s_2.a.
            this.$adSession.b();
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return oc.s_2.a;
    }
}

package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

/**
 * Passes the duration to the tracker's c method.
 */
public final class SetDurationCoroutine extends vc.i_2 implements Fc.e {
    public final float $duration;
    public final r3.b_2 $adSession;

    public SetDurationCoroutine(final r3.b_2 adSession, final float duration, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$adSession = adSession;
        this.$duration = duration;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new SetDurationCoroutine(this.$adSession, this.$duration, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetDurationCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(oc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final uc.a_2 coroutine_SUSPENDED = uc.a_2.COROUTINE_SUSPENDED;
        n3.c.l(o);
        try {
            // Only IllegalStateException is swallowed here. Other exceptions still propagate.
            this.$adSession.c(this.$duration);
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return oc.s_2.a;
    }
}

package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

/**
 * Passes the duration and adSession floats to the tracker's b method, once per created instance.
 */
public final class SetVolumeCoroutine extends vc.i_2 implements Fc.e {
    public final float $duration;
    public final r3.b_2 $volume;
    public final float $adSession;

    public SetVolumeCoroutine(final r3.b_2 tracker, final float duration, final float adSession, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$volume = tracker;
        this.$duration = duration;
        this.$adSession = adSession;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new SetVolumeCoroutine(this.$volume, this.$duration, this.$adSession, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetVolumeCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(oc.s_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final uc.a_2 coroutine_SUSPENDED = uc.a_2.COROUTINE_SUSPENDED;
        n3.c.l(o);
        try {
            // Only IllegalStateException is swallowed, so the coroutine still returns oc.s_2.a.
            // Other exceptions propagate.
            this.$volume.b(this.$duration, this.$adSession);
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return oc.s_2.a;
    }
}

/*
 * Calls b on a captured r3.b_2 with two captured floats and returns kotlin.Unit.INSTANCE without
 * suspending. $volume holds the r3.b_2, while the floats sit in $duration and $adSession and reach
 * b in that order.
 */
package ads.tracking;

import kotlinx.coroutines.CoroutineScope;

public final class SetVolumeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float $duration;
    public final r3.b_2 $volume;
    public final float $adSession;

    /**
     * The constructor takes the tracker first, then the float for $duration, then the float for
     * $adSession; no check is made on either float.
     */
    public SetVolumeCoroutine(final r3.b_2 tracker, final float duration, final float adSession, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$volume = tracker;
        this.$duration = duration;
        this.$adSession = adSession;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        // create passes the fields back in constructor order, so each new instance keeps the same
        // tracker and float order.
        return new SetVolumeCoroutine(this.$volume, this.$duration, this.$adSession, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SetVolumeCoroutine) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        try {
            // Only IllegalStateException is swallowed, so the coroutine still returns kotlin.Unit.INSTANCE.
            // Other exceptions propagate.
            this.$volume.b(this.$duration, this.$adSession);
        }
        catch (IllegalStateException e) {
            // ignored
        }
        return kotlin.Unit.INSTANCE;
    }
}

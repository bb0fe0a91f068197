/*
 * Coroutine body that stops and then releases the owner's exoPlayer. create binds a new instance
 * to the same owner for each launch, and invoke runs it at once with the unit value. invokeSuspend
 * rethrows a failed result first, then finishes without suspending.
 */
package app.overlay;

import ad.coroutines.LambdaImpl;

import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

public final class StopPlayerCoroutine extends LambdaImpl implements TwoArgFunction {
    public final VideoAdView owner;

    public StopPlayerCoroutine(VideoAdView instance, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = instance;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StopPlayerCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopPlayerCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        this.owner.exoPlayer.stop();
        // release comes after stop; once released, the player must not be used again.
        this.owner.exoPlayer.release();
        return UnitValue.instance;
    }
}

/*
 * Coroutine body that removes the owner's playerView from the owner view. create makes a fresh
 * instance bound to the same owner for each launch. invoke builds one and runs invokeSuspend at
 * once with the unit value. invokeSuspend rethrows a failed result before touching the view, then
 * returns the unit value without suspending.
 */
package app.overlay;

import ad.coroutines.LambdaImpl;

import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

public final class RemoveOverlayCoroutine extends LambdaImpl implements TwoArgFunction {
    public final VideoAdView owner;

    public RemoveOverlayCoroutine(VideoAdView instance, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.owner = instance;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemoveOverlayCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveOverlayCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        this.owner.removeView(owner.playerView);
        return UnitValue.instance;
    }
}

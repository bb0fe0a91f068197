/*
 * Coroutine body that calls the splash activity's stopAnimation once and returns Unit. invoke
 * builds a copy through create with the same activity and runs it at once without suspending.
 */
package app.splash2;

import ad.coroutines.LambdaImpl;

import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StopAnimationCoroutine extends LambdaImpl implements TwoArgFunction {

    public final SplashActivityBase controller;

    public StopAnimationCoroutine(SplashActivityBase splashActivityBase, Continuation continuation) {
        super(2, continuation);
        this.controller = splashActivityBase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; each copy carries only the activity.
        return new StopAnimationCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StopAnimationCoroutine splashPresenter$stopAnimation$1 = (StopAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        splashPresenter$stopAnimation$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs before stopAnimation, so a failed resume value stops the body before the animation
        // is touched.
        AppHelper.throwOnFailure(obj);
        this.controller.stopAnimation();
        return UnitValue.instance;
    }
}

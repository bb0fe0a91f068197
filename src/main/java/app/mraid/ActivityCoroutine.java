/*
 * Coroutine body that asks a RendererController to create its view for a given Activity. create
 * copies the owner and activity into a fresh instance bound to the new continuation, invoke builds
 * that instance and runs invokeSuspend once with the unit value, and invokeSuspend passes the
 * result to AppHelper.throwOnFailure before calling createView. The body never suspends and
 * returns the unit value.
 */
package app.mraid;

import android.app.Activity;

import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import ad.coroutines.LambdaImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ActivityCoroutine extends LambdaImpl implements TwoArgFunction {

    public final Activity activity;
    public final RendererController owner;

    public ActivityCoroutine(RendererController rendererController, Activity activity, Continuation completion) {
        super(2, completion);
        this.owner = rendererController;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ActivityCoroutine(this.owner, this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to CoroutineScope although create ignores it; the new
        // instance keeps only the owner, activity and continuation.
        ActivityCoroutine coroutine = (ActivityCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        UnitValue unit = UnitValue.instance;
        // invoke returns unit rather than the body's result; here both are the same value.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_SUSPENDED;
        coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        this.owner.createView(activity);
        return UnitValue.instance;
    }
}

/*
 * A coroutine body that passes one captured Bitmap to an AdEventCallback. create clones the task
 * for a new continuation, invoke runs that clone straight away, and invokeSuspend makes the
 * callback call.
 */
package ads.adapters;

import android.graphics.Bitmap;

import app.lazy.support.UnitValue;

import ad.coroutines.LambdaImpl;

import app.functional.TwoArgFunction;

import app.showcase.AdEventCallback;

import app.launch.AppHelper;

public final class BitmapDisplayTask extends LambdaImpl implements TwoArgFunction {
    public final AdEventCallback $callback;
    public final Bitmap $bitmap;

    public BitmapDisplayTask(AdEventCallback adEventCallback, Bitmap bitmap, kotlin.coroutines.Continuation continuation) {
        // The arity of 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.$callback = adEventCallback;
        this.$bitmap = bitmap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BitmapDisplayTask(this.$callback, this.$bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke runs a fresh copy rather than this instance and discards that copy's result. It
        // returns Unit because the body never suspends: it calls the callback synchronously and
        // completes.
        BitmapDisplayTask task = (BitmapDisplayTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        UnitValue unit = UnitValue.instance;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        this.$callback.invoke(this.$bitmap);
        return UnitValue.instance;
    }
}

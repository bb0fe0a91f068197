/*
 * Coroutine body that destroys the WebView held by an MraidWebController. create makes a fresh
 * instance with the same owner for the given continuation, invoke builds it and runs invokeSuspend
 * with the unit value, and invokeSuspend passes the result to AppHelper.throwOnFailure before
 * calling destroy on owner.webView. It never suspends and returns the unit value.
 */
package app.mraid;

import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import ad.coroutines.LambdaImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DestroyCoroutine extends LambdaImpl implements TwoArgFunction {
    public final MraidWebController owner;

    public DestroyCoroutine(MraidWebController mraidwebcontroller, Continuation completion) {
        super(2, completion);
        this.owner = mraidwebcontroller;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DestroyCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        DestroyCoroutine coroutine = (DestroyCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        UnitValue unit = UnitValue.instance;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_SUSPENDED;
        coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // The coroutine has to run on the thread that owns the WebView, since Android WebView
        // methods are required to be called on that thread.
        this.owner.webView.destroy();
        return UnitValue.instance;
    }
}

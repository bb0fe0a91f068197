/*
 * A two-argument suspend lambda that runs a wrapped Runnable once and returns the unit value.
 * invoke builds a fresh copy bound to the given continuation through create, then runs that copy's
 * body at once. The copy reuses the same Runnable.
 */
package app.async;

import ad.coroutines.LambdaImpl;
import app.functional.TwoArgFunction;
import app.lazy.support.UnitValue;
import app.launch.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RunnableCoroutine extends LambdaImpl implements TwoArgFunction {

    public final Runnable action;

    public RunnableCoroutine(Runnable action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The first argument is ignored, and only the completion continuation changes between
        // copies.
        return new RunnableCoroutine(action, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a Continuation, or the cast throws.
        RunnableCoroutine dispatcher = (RunnableCoroutine) create(p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        dispatcher.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is checked before the action runs.
        AppHelper.throwOnFailure(result);
        // The Runnable runs on the calling thread inside invokeSuspend, and any exception it
        // throws reaches the caller of invoke.
        action.run();

        return UnitValue.instance;
    }
}

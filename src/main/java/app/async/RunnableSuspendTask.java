/*
 * Suspend lambda that takes two arguments, runs its stored Runnable once and completes with the
 * unit value. invoke creates a new instance tied to the passed continuation and drives
 * invokeSuspend directly, without suspending. Every instance made by create shares the original
 * action.
 */
package app.async;

import ad.coroutines.LambdaImpl;
import app.functional.TwoArgFunction;
import app.lazy.support.UnitValue;
import app.launch.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RunnableSuspendTask extends LambdaImpl implements TwoArgFunction {

    public final Runnable action;

    public RunnableSuspendTask(Runnable action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the completion changes, and the value argument is discarded.
        return new RunnableSuspendTask(action, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A non-Continuation second argument causes a ClassCastException here.
        RunnableSuspendTask dispatcher = (RunnableSuspendTask) create(p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        dispatcher.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // Runs synchronously, so any exception from the action goes straight out of invoke.
        this.action.run();
        return UnitValue.instance;
    }
}

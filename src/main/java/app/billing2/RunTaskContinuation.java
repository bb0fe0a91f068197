/*
 * Coroutine body that runs a captured Runnable once on the coroutine's own thread and finishes
 * with the unit value.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import app.functional.TwoArgFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ad.coroutines.LambdaImpl;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

public final class RunTaskContinuation extends LambdaImpl implements TwoArgFunction {
    public final Runnable task;

    public RunTaskContinuation(Runnable runnable, Continuation continuation) {
        super(2, continuation);
        this.task = runnable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunTaskContinuation(this.task, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // create() binds a new copy to the given continuation, so each invoke() runs the task on a
        // fresh instance.
        RunTaskContinuation lambda = (RunTaskContinuation) create(obj, (Continuation) continuation);
        UnitValue unit = UnitValue.instance;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // Exceptions from run() propagate out of invokeSuspend unchanged.
        this.task.run();
        return UnitValue.instance;
    }
}

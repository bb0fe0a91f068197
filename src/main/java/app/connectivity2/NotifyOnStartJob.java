/*
 * A coroutine body that walks the monitor's listener list with a routed function through a
 * synchronized helper. invoke builds a fresh copy through create, runs its body once and returns
 * the unit value; the body rethrows any failure result before walking the list.
 */
package app.connectivity2;

import kotlinx.coroutines.CoroutineScope;

import app.functional.TwoArgFunction;

import app.init.FunctionRouter;

import app.launch.AppHelper;

import app.lifecycle2.SynchronizedListUtils;

import app.lazy.support.UnitValue;

import org.slf4j.Logger;

import ad.coroutines.LambdaImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;

public final class NotifyOnStartJob extends LambdaImpl implements TwoArgFunction {

    public final ConnectivityMonitor monitor;

    public NotifyOnStartJob(ConnectivityMonitor connectivityMonitor, Continuation continuation) {
        super(2, continuation);
        this.monitor = connectivityMonitor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyOnStartJob(this.monitor, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NotifyOnStartJob notifyOnStartJob = (NotifyOnStartJob) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        notifyOnStartJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        Logger logger = ConnectivityLog.LOG;
        ArrayList arrayList = this.monitor.listeners;
        // The helper applies the function to each listener in the list. The routed function's
        // selector decides which callback is made, and it differs from the stop job's selector.
        // The list is the monitor's live field, so the walk sees the listeners registered when it
        // runs.
        SynchronizedListUtils.forEachSynchronized(new FunctionRouter(17), arrayList);
        return UnitValue.instance;
    }
}

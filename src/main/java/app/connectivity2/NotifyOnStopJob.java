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

import ad.coroutines.LambdaImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;

public final class NotifyOnStopJob extends LambdaImpl implements TwoArgFunction {

    public final ConnectivityMonitor monitor;

    public NotifyOnStopJob(ConnectivityMonitor connectivityMonitor, Continuation continuation) {
        super(2, continuation);
        this.monitor = connectivityMonitor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyOnStopJob(this.monitor, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NotifyOnStopJob notifyOnStopJob = (NotifyOnStopJob) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        notifyOnStopJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        ArrayList arrayList = this.monitor.listeners;
        // This is the same walk as the start job with a different routed function selector. The
        // list is read from the monitor when the body runs, so listeners added before then are
        // included.
        SynchronizedListUtils.forEachSynchronized(new FunctionRouter(18), arrayList);
        return UnitValue.instance;
    }
}

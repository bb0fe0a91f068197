/*
 * A coroutine body that asks the binder's interstitial ad controller to refresh, with no
 * suspension point. create copies the job around a new continuation, and invoke builds that copy
 * and runs its body at once; the body first rethrows any failure result it is handed.
 */
package app.ads5;

import kotlinx.coroutines.CoroutineScope;

import app.lazy.support.UnitValue;

import app.functional.TwoArgFunction;

import app.launch.AppHelper;

import ad.coroutines.LambdaImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

public final class AdRefreshJob extends LambdaImpl implements TwoArgFunction {

    public final AdsEventBinder binder;

    public AdRefreshJob(AdsEventBinder adsEventBinder, Continuation continuation) {
        super(2, continuation);
        this.binder = adsEventBinder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdRefreshJob(this.binder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdRefreshJob adRefreshJob = (AdRefreshJob) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.instance;
        // The body's return value is dropped, so invoke returns the unit value whenever the body
        // does not throw.
        adRefreshJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        this.binder.adController.refresh();
        return UnitValue.instance;
    }
}

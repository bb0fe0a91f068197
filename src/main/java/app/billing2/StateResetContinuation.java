/*
 * Coroutine body that marks an AnalyticsConnectionManager as connected and releases whoever waits
 * on its pending deferred with the unit value. It mirrors the failure path: the same create and
 * invoke pattern, but the deferred completes normally.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferred;
import app.functional.TwoArgFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ad.coroutines.LambdaImpl;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

public final class StateResetContinuation extends LambdaImpl implements TwoArgFunction {
    public final AnalyticsConnectionManager owner;

    public StateResetContinuation(AnalyticsConnectionManager analyticsConnectionManager, Continuation continuation) {
        super(2, continuation);
        this.owner = analyticsConnectionManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StateResetContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs on a fresh copy bound to the caller's continuation.
        StateResetContinuation lambda = (StateResetContinuation) create(obj, (Continuation) continuation);
        UnitValue unit = UnitValue.instance;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        AnalyticsConnectionManager analyticsConnectionManager = this.owner;
        // Set before completing so resumed waiters already see connected as true.
        analyticsConnectionManager.connected = true;
        CompletableDeferred completableDeferred = analyticsConnectionManager.getDeferred();
        // A missing deferred means nobody is waiting; only the flag changes.
        if (completableDeferred != null) {
            completableDeferred.complete(UnitValue.instance);
        }
        // Cleared so a later wait cannot pick up this already-completed deferred.
        analyticsConnectionManager.setDeferred(null);
        return UnitValue.instance;
    }
}

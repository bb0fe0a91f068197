/*
 * Coroutine body that marks an AnalyticsConnectionManager as disconnected after a BillingException
 * and fails whoever waits on its pending deferred. create() copies the captured failure and owner
 * onto a new continuation, invoke() runs that copy once with the unit value, and invokeSuspend()
 * does the work without suspending.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferred;
import app.functional.TwoArgFunction;
import app.billing6.BillingException;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ad.coroutines.LambdaImpl;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

public final class FailureResumeContinuation extends LambdaImpl implements TwoArgFunction {
    public final BillingException failure;
    public final AnalyticsConnectionManager owner;

    public FailureResumeContinuation(BillingException billingException, AnalyticsConnectionManager analyticsConnectionManager, Continuation continuation) {
        super(2, continuation);
        this.failure = billingException;
        this.owner = analyticsConnectionManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FailureResumeContinuation(this.failure, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        FailureResumeContinuation lambda = (FailureResumeContinuation) create(obj, (Continuation) continuation);
        UnitValue unit = UnitValue.instance;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        Throwable failure = this.failure;
        failure.getMessage();
        AnalyticsConnectionManager analyticsConnectionManager = this.owner;
        // Cleared before the deferred is completed, so code resumed by completeExceptionally
        // already sees the manager as disconnected.
        analyticsConnectionManager.connected = false;
        CompletableDeferred completableDeferred = analyticsConnectionManager.getDeferred();
        // Null when no caller is waiting; then only the flag changes.
        if (completableDeferred != null) {
            completableDeferred.completeExceptionally(failure);
        }
        // Dropped afterwards so a later call does not find this already-failed deferred.
        analyticsConnectionManager.setDeferred(null);
        return UnitValue.instance;
    }
}

/*
 * Two-argument coroutine body that returns whether a paid user's restore has completed. It reads
 * the flag from the SharedPreferences supplied by the owning PurchaseStorage. It never suspends:
 * the result comes straight out of invokeSuspend.
 */
package app.billing2;

import android.content.SharedPreferences;

import app.launch.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Reads the "BillingPreferences.paidUserRestoreCompleted" flag from SharedPreferences
public final class PaidRestoreCheck extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PurchaseStorage owner;

    public PaidRestoreCheck(PurchaseStorage owner, Continuation cont) {
        // Arity 2 matches Function2, which takes a scope and a continuation.
        super(2, cont);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation cont) {
        return new PaidRestoreCheck(owner, cont);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invocation builds a fresh instance bound to the same owner and runs it at once.
        return ((PaidRestoreCheck) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        SharedPreferences prefs = (SharedPreferences) owner.prefsProvider.get();
        // A missing key reads as false, and the primitive boolean is boxed into the returned
        // Object.
        return prefs.getBoolean("BillingPreferences.paidUserRestoreCompleted", false);
    }
}

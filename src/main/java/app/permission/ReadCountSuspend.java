/*
 * Suspend lambda that reads a permission's request count from the store's SharedPreferences. It
 * uses the same requestCountKey that IncrementCountSuspend increments.
 */
package app.permission;

import ad.coroutines.LambdaImpl;
import android.content.SharedPreferences;
import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class ReadCountSuspend extends LambdaImpl implements TwoArgFunction {

    public final PermissionStore store;
    public final PermissionType permission;

    public ReadCountSuspend(PermissionType permission, PermissionStore store, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.permission = permission;
    }

    @Override
    public final Continuation create(Object value, Continuation background) {
        return new ReadCountSuspend(this.permission, this.store, background);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Builds a fresh instance bound to the given continuation and returns its invokeSuspend
        // result, which is the boxed count.
        return ((ReadCountSuspend) create((CoroutineScope) arg1, (Continuation) arg2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int t;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before preferences are read.
        AppHelper.throwOnFailure(result);
        Object prefs = this.store.preferences.get();
        Object key = SystemPermissionUtils.requestCountKey(this.permission);
        // A key that was never written reads as 0. Preferences are fetched from the store's
        // provider on each run.
        t = ((SharedPreferences)prefs).getInt((String)key, 0);
        return new Integer(t);
    }
}

/*
 * Suspend lambda that adds one to a permission's stored request count in the store's
 * SharedPreferences. invoke builds a fresh instance bound to the given continuation and runs it at
 * once.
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

public final class IncrementCountSuspend extends LambdaImpl implements TwoArgFunction {

    public final PermissionType permission;
    public final PermissionStore store;

    public IncrementCountSuspend(PermissionType permission, PermissionStore store, Continuation continuation) {
        super(2, continuation);
        this.permission = permission;
        this.store = store;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new IncrementCountSuspend(this.permission, this.store, completion);
    }

    @Override
    public final Object invoke(Object command1, Object command2) {
        // A new instance is made on each call so that it is bound to the given continuation. The
        // value from invokeSuspend is dropped, and UnitValue is returned.
        IncrementCountSuspend query = (IncrementCountSuspend) create((CoroutineScope) command1, (Continuation)
                command2);
        UnitValue unit = UnitValue.instance;
        query.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result before any preference is touched.
        AppHelper.throwOnFailure(result);
        Object key = SystemPermissionUtils.requestCountKey(this.permission);

        Object preferenceValue = this.store.preferences.get();
        // A missing key reads as 0, so the first call stores 1; a stored 4 becomes 5.
        int oldValue = ((SharedPreferences) preferenceValue).getInt((String) key, 0);

        Object newEditor = ((SharedPreferences) preferenceValue).edit();
        ((SharedPreferences.Editor) newEditor).putInt((String) key, oldValue + 1);
        ((SharedPreferences.Editor) newEditor).apply();
        return UnitValue.instance;
    }
}

/*
 * Suspend lambda that reads whether a permission is recorded as granted in the store's
 * SharedPreferences.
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

public final class ReadFlagSuspend extends LambdaImpl implements TwoArgFunction {

    public final PermissionStore store;
    public final PermissionType permission;

    public ReadFlagSuspend(PermissionType permission, PermissionStore store, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.permission = permission;
    }

    @Override
    public final Continuation create(Object value, Continuation background) {
        return new ReadFlagSuspend(this.permission, this.store, background);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Creates a new instance bound to the given continuation and returns the Boolean from
        // invokeSuspend directly.
        return ((ReadFlagSuspend) create((CoroutineScope) arg1, (Continuation) arg2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Boolean t;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before preferences are read.
        AppHelper.throwOnFailure(result);
        Object prefs = this.store.preferences.get();
        // Reads under grantedKey, which is separate from the request-count key. An unset flag
        // reads as false.
        t = ((SharedPreferences) prefs).getBoolean(SystemPermissionUtils.grantedKey(this.permission), false);
        return t;
    }
}

/*
 * Coroutine body that reads the set of requested permission names from a PermissionStore's
 * preferences. create makes a new instance with the same store for the given continuation, invoke
 * builds it and returns what invokeSuspend yields for the unit value, and invokeSuspend reads the
 * ExternalPermissions.permissionsRequested string set after AppHelper.throwOnFailure checks the
 * result. A missing set comes back as EmptySet.INSTANCE, so callers never receive null.
 */
package app.permissions;

import kotlinx.coroutines.CoroutineScope;
import app.launch.AppHelper;
import app.collections.EmptySet;
import app.functional.TwoArgFunction;
import app.lazy.support.UnitValue;
import ad.coroutines.LambdaImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.SharedPreferences;

import java.util.Set;

public final class PermissionsFetch extends LambdaImpl implements TwoArgFunction {
    public final PermissionStore prefsProvider;

    public PermissionsFetch(PermissionStore pref$provider, Continuation completion) {
        super(2, completion);
        this.prefsProvider = pref$provider;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PermissionsFetch(this.prefsProvider, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PermissionsFetch) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_SUSPENDED;
        coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        Set set;
        // The store's preferences value is cast to SharedPreferences, so it must supply one or
        // this throws ClassCastException.
        SharedPreferences prefs = (SharedPreferences) this.prefsProvider.preferences.get();
        set = prefs.getStringSet("ExternalPermissions.permissionsRequested", (Set) null);
        if (set == null) {
            // Nothing has been requested yet
            set = EmptySet.INSTANCE;
            return set;
        } else {
            // A set from getStringSet is not meant to be modified, so callers should copy it
            // before changing it.
            return set;
        }
    }
}

/*
 * Coroutine lambda of arity 2 that reads the stored notification count from the
 * NotificationStorage's shared preferences. invoke makes a fresh copy through create and runs
 * invokeSuspend on it at once. That call returns the count boxed as an Integer without suspending.
 */
package app.notification;

import android.content.SharedPreferences;

import ad.coroutines.LambdaImpl;

import kotlinx.coroutines.CoroutineScope;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NotificationCountLoader extends LambdaImpl implements TwoArgFunction {
    public final NotificationStorage store;

    public NotificationCountLoader(NotificationStorage notificationStorage, Continuation continuation) {
        super(2, continuation);
        this.store = notificationStorage;
    }

    @Override // ad.coroutines.LambdaImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; each copy carries only the storage.
        return new NotificationCountLoader(this.store, continuation);
    }

    @Override // app.functional.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationCountLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override // ad.coroutines.LambdaImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // A missing "notification.count" key yields 0, so an empty store reports no notifications.
        return new Integer(((SharedPreferences) this.store.sharedPreferences.get()).getInt("notification.count", 0));
    }
}

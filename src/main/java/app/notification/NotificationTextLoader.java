/*
 * Coroutine lambda of arity 2 that reads the stored text of one notification from the
 * NotificationStorage's shared preferences. The id is fixed at construction and carried into each
 * copy made by create. invoke runs the copy's invokeSuspend at once, returning the string without
 * suspending.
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

public final class NotificationTextLoader extends LambdaImpl implements TwoArgFunction {
    public final int notificationId;
    public final NotificationStorage store;

    public NotificationTextLoader(NotificationStorage notificationStorage, int i, Continuation continuation) {
        super(2, continuation);
        this.store = notificationStorage;
        this.notificationId = i;
    }

    @Override // ad.coroutines.LambdaImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Passing the id on keeps every copy reading the same key as the instance it was made
        // from.
        return new NotificationTextLoader(this.store, this.notificationId, continuation);
    }

    @Override // app.functional.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationTextLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override // ad.coroutines.LambdaImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // Example: id 3 reads "notification_3"; a missing key yields null rather than an empty
        // string.
        return ((SharedPreferences) this.store.sharedPreferences.get()).getString("notification_" + this.notificationId, null);
    }
}

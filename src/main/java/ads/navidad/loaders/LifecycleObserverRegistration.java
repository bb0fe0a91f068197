/*
 * Coroutine body that registers the ads object as an observer of the process lifecycle, so that it
 * receives that lifecycle's events. invoke creates a copy bound to the caller's continuation and
 * runs it at once. invokeSuspend rethrows a failed resume value, then adds the observer and
 * returns unit.
 */
package ads.navidad.loaders;

import kotlinx.coroutines.CoroutineScope;
import app.factory.ProcessLifecycleProvider;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;
import app.services2.ComponentHolder;
import com.ixtenix.inventory.navidad.O7AdsNavidad;
import ad.coroutines.LambdaImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class LifecycleObserverRegistration extends LambdaImpl implements TwoArgFunction {
    public final O7AdsNavidad navidad;
    public LifecycleObserverRegistration(O7AdsNavidad o7AdsNavidad, Continuation continuation) {
        super(2, continuation);
        this.navidad = o7AdsNavidad;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the ads object carries over; the scope argument is not kept.
        return new LifecycleObserverRegistration(this.navidad, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LifecycleObserverRegistration registration = (LifecycleObserverRegistration) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.instance;
        registration.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        // The application state must be a ProcessLifecycleProvider; any other type makes the cast
        // below throw ClassCastException.
        Object applicationState = ComponentHolder.getApplicationState();
        ((ProcessLifecycleProvider) applicationState).currentLifecycle().addObserver(this.navidad);
        return UnitValue.instance;
    }
}

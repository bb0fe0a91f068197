/*
 * Two-argument suspend block that registers a ResultObserver, holding the CompletableDeferred and
 * the AppConfig, on the config's state LiveData. create makes a copy bound to a new continuation,
 * and invokeSuspend performs the registration in one step without suspending.
 */
package app.lifecycle2;

import app.launch.AppHelper;
import app.remoteconfig.AppConfig;
import app.remoteconfig.ItemCache;

public final class ObserveForeverAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AppConfig activity;
    /**
     * The deferred handed to each ResultObserver this block registers.
     */
    public final kotlinx.coroutines.CompletableDeferred flow;

    public ObserveForeverAction(AppConfig appConfig, kotlinx.coroutines.CompletableDeferred deferred, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = appConfig;
        this.flow = deferred;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh copy bound to the given continuation and runs it at once. The
        // returned value is always kotlin.Unit.INSTANCE.
        ObserveForeverAction action = (ObserveForeverAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ObserveForeverAction(this.activity, this.flow, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming value goes to AppHelper.throwOnFailure before any registration.
        AppHelper.throwOnFailure(obj);
        AppConfig appConfig = this.activity;
        ((ItemCache) appConfig).getStateFlow().observeForever((androidx.lifecycle.Observer) new ResultObserver(this.flow, appConfig));
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Attaches the ConfigManager to the process lifecycle in a single pass that never suspends. Both
 * invoke and run execute the body right away on the calling thread. create only copies the task
 * with a new completion.
 */
package app.adconfig;

import app.factory.ProcessLifecycleProvider;
import app.launch.AppHelper;
import app.services2.ComponentHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Registers the config manager as an observer of the application lifecycle.
public final class SessionObserverTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigManager session;

    public SessionObserverTask(ConfigManager configManager, Continuation continuation) {
        // Arity 2 matches Function2: a CoroutineScope and a completion.
        super(2, continuation);
        this.session = configManager;
    }

    /** The task as the config manager starts it: its own, with no completion. */
    public SessionObserverTask(ConfigManager configManager) {
        this(configManager, null);
    }

    /** One run of the body, on the caller's thread. */
    public final void run() {
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The copy keeps the same ConfigManager and differs only in its completion.
        return new SessionObserverTask(this.session, continuation);
    }

    @Override
    public final Object invoke(Object anObject, Object anObject2) {
        // The first argument must be a CoroutineScope, or this cast throws ClassCastException.
        SessionObserverTask task = (SessionObserverTask) create((CoroutineScope) anObject, (Continuation) anObject2);
        Unit unit = Unit.INSTANCE;
        // Runs the fresh copy's body immediately and returns Unit whatever that body produced.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is handed to throwOnFailure before any work is done.
        AppHelper.throwOnFailure(result);
        ProcessLifecycleProvider applicationState = (ProcessLifecycleProvider) ComponentHolder.getApplicationState();
        applicationState.currentLifecycle().addObserver(this.session);
        return Unit.INSTANCE;
    }
}

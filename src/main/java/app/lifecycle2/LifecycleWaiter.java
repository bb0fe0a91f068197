/*
 * Suspends a coroutine until a Lifecycle reaches at least a target state, which must be CREATED or
 * higher. When no dispatch to the main immediate dispatcher is needed, it answers directly: it
 * throws if the lifecycle is destroyed and returns kotlin.Unit.INSTANCE if the state is already
 * reached. Otherwise it hands over to androidx's suspendWithStateAtLeastUnchecked with an empty
 * block.
 */
package app.lifecycle2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleDestroyedException;
import androidx.lifecycle.WithLifecycleStateKt;

public abstract class LifecycleWaiter {
    public static final Object awaitStateFromActivity(FragmentActivity fragmentActivity, Lifecycle.State target, kotlin.coroutines.jvm.internal.ContinuationImpl result) {
        // The activity's own lifecycle is the one awaited.
        Lifecycle lifecycle = fragmentActivity.getLifecycle();

        // States order as DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so DESTROYED and
        // INITIALIZED are rejected here.
        if (target.compareTo(Lifecycle.State.CREATED) < 0) {
            throw new IllegalArgumentException(("target state must be CREATED or greater, found " + target).toString());
        }

        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineDispatcher immediate = kotlinx.coroutines.Dispatchers.getMain().getImmediate();
        // False when the caller's context can run main-immediate work in place. Only then is the
        // lifecycle read directly below.
        boolean dispatchNeeded = immediate.isDispatchNeeded(result.getContext());

        if (!dispatchNeeded) {
            // Checked first because DESTROYED is the lowest state and can never reach the target,
            // so a wait would never end.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                throw new LifecycleDestroyedException();
            }
            if (lifecycle.getCurrentState().compareTo(target) >= 0) {
                return kotlin.Unit.INSTANCE;
            }
        }
        // The dispatchNeeded flag and the immediate dispatcher let the helper move to the main
        // thread before observing, when the caller is elsewhere.
        Object suspendWithStateAtLeastUnchecked = WithLifecycleStateKt.suspendWithStateAtLeastUnchecked(lifecycle, target, dispatchNeeded, immediate, new UnitLambdaA(), result);
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any result other than COROUTINE_SUSPENDED means the wait finished without suspending, so
        // kotlin.Unit.INSTANCE is returned. Otherwise the marker is passed up.
        return suspendWithStateAtLeastUnchecked != coroutineSingletons ? kotlin.Unit.INSTANCE : suspendWithStateAtLeastUnchecked;
    }

    /**
     * Same checks and fast path as awaitStateFromActivity, but takes the Lifecycle directly and
     * uses UnitLambdaB (the empty block).
     */
    public static final Object awaitState(Lifecycle lifecycle, Lifecycle.State target, kotlin.coroutines.jvm.internal.ContinuationImpl source) {

        if (target.compareTo(Lifecycle.State.CREATED) < 0) {
            throw new IllegalArgumentException(("target state must be CREATED or greater, found " + target).toString());
        }

        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineDispatcher immediate = kotlinx.coroutines.Dispatchers.getMain().getImmediate();
        boolean dispatchNeeded = immediate.isDispatchNeeded(source.getContext());

        // As in the activity variant, the state is read directly only when no dispatch is needed.
        if (!dispatchNeeded) {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                throw new LifecycleDestroyedException();
            }
            if (lifecycle.getCurrentState().compareTo(target) >= 0) {
                return kotlin.Unit.INSTANCE;
            }
        }
        Object suspendWithStateAtLeastUnchecked = WithLifecycleStateKt.suspendWithStateAtLeastUnchecked(lifecycle, target, dispatchNeeded, immediate, new UnitLambdaB(), source);
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return suspendWithStateAtLeastUnchecked != coroutineSingletons ? kotlin.Unit.INSTANCE : suspendWithStateAtLeastUnchecked;
    }
}

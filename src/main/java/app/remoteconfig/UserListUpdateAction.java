/*
 * Suspend lambda that records a RefreshReason in the manager's pending-refresh list. create()
 * makes a copy bound to a new continuation, and invoke() runs that copy's body at once. The body,
 * under the PendingRefreshStore's lock, copies the pending list, appends the reason if the rule
 * below allows it, and saves the copy. A null reason does nothing.
 */
package app.remoteconfig;

import app.config.RefreshReason;

import java.util.ArrayList;
import java.util.Collection;

public final class UserListUpdateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RefreshReason reason;
    public final RemoteConfigManager manager;
    public final boolean atFront;

    public UserListUpdateAction(RemoteConfigManager remoteConfigManager, RefreshReason refreshReason, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.reason = refreshReason;
        this.manager = remoteConfigManager;
        this.atFront = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RemoteConfigManager remoteConfigManager = this.manager;
        boolean z = this.atFront;
        return new UserListUpdateAction(remoteConfigManager, this.reason, z, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns Unit without checking for suspension, because the body never suspends.
        UserListUpdateAction action = (UserListUpdateAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value this lambda resumes with holds a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        RefreshReason refreshReason = this.reason;
        if (refreshReason != null) {
            RemoteConfigManager remoteConfigManager = this.manager;
            UserListStore userListStore = remoteConfigManager.metadata;
            boolean z = this.atFront;
            // The manager's metadata is cast to PendingRefreshStore, so any other UserListStore
            // implementation would throw ClassCastException here.
            PendingRefreshStore pendingRefreshStore = (PendingRefreshStore) userListStore;
            // Locking the store makes the read, copy and save steps one unit against any other
            // code that synchronizes on the same object.
            synchronized (pendingRefreshStore) {
                ArrayList arrayList = new ArrayList((Collection) pendingRefreshStore.getPendingRefreshReasons());
                int lastIndexOf = ((PendingRefreshStore) remoteConfigManager.metadata).getPendingRefreshReasons().lastIndexOf(refreshReason);
                // Append when the reason is not pending yet, or when it is only at the head and atFront is set
                if (lastIndexOf == -1 || (lastIndexOf == 0 && z)) {
                    // The reason always goes at the end of the list. Example: with [A, B] pending,
                    // A and atFront true give [A, B, A]; B leaves the list unchanged because its
                    // index is 1; C gives [A, B, C].
                    arrayList.add(refreshReason);
                }
                // The list is saved even when nothing was added.
                pendingRefreshStore.savePendingRefreshReasons(arrayList);
            }
        }
        return unitValue;
    }
}

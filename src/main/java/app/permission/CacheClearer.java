/*
 * On each session end, empties the permission store's permissionCounts through the
 * SessionEndListener callback.
 */
package app.permission;

import app.session2.SessionEndListener;

public final class CacheClearer implements SessionEndListener {

    public final PermissionStore store;

    public CacheClearer(PermissionStore store) {
        this.store = store;
    }

    @Override
    public final void onSessionEnd() {
        store.permissionCounts.clear();
    }
}

/*
 * Keeps per-permission counts in memory, keyed by manifest name. Construction registers a
 * CacheClearer as a session end listener and throws ClassCastException unless session is a
 * SessionManager2.
 */
package app.permission

import android.content.SharedPreferences
import app.lifecycle2.addSynchronized
import app.session2.SessionManager2
import app.session2.SessionProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Persistent store for the information about the permissions
 */
class PermissionStore(
        session: SessionProvider,
        @JvmField internal val preferences: javax.inject.Provider<SharedPreferences>,
        internal val storageDispatcher: CoroutineDispatcher
) {
    @JvmField internal val permissionCounts = hashMapOf<String, Int>()

    init {
        (session as SessionManager2).sessionEndListeners.addSynchronized(CacheClearer(this))
    }

    fun incrementCount(permission: PermissionType) {
        // An absent entry counts as 0, so the first call stores 1.
        permissionCounts[permission.manifestName] = (permissionCounts[permission.manifestName] ?: 0) + 1
    }
}

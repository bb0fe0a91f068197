/*
 * Skips work when a UID is already stored; otherwise retrieves one through the manager and sets
 * it.
 */
package app.uid

import android.app.Activity

class UidInitializer (
    private val manager: UidManager,
    private val activity: Activity
) {

    suspend fun initialize() {
        if (manager.getStoredUid() != null) return

        val uid = manager.retrieveUid()
        manager.setUid(uid)
    }
}

/*
 * Forgets a permission's in-memory count, then deletes its requestCountKey entry from preferences.
 */
package app.permission

import androidx.core.content.edit
import app.permission.SystemPermissionUtils.requestCountKey

internal fun RemovePermissionCoroutine(store: PermissionStore, permission: PermissionType) {
    store.permissionCounts.remove(permission.manifestName)

    store.preferences.get().edit {
        remove(requestCountKey(permission))
    }
}

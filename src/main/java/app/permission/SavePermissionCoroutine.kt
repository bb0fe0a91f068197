/*
 * Stores whether a permission was granted under its grantedKey; core-ktx edit applies
 * asynchronously.
 */
package app.permission

import androidx.core.content.edit
import app.permission.SystemPermissionUtils.grantedKey

internal fun SavePermissionCoroutine(store: PermissionStore, permission: PermissionType, granted: Boolean) {
    store.preferences.get().edit {
        putBoolean(grantedKey(permission), granted)
    }
}

/*
 * Adds permission names to the saved set under ExternalPermissions.permissionsRequested. For
 * example, saved {A} plus {B} writes {A, B}. The fetched set is copied into a HashSet before it is
 * extended, and apply writes asynchronously.
 */
package app.permissions

import kotlinx.coroutines.withContext

suspend fun saveExternalPermissions(store: PermissionStore, toAdd: Set<String>) {
    val prefs = store.preferences.get()
    val editor = prefs.edit()

    withContext(store.dispatcher) {
        (PermissionsFetch(store, null).invokeSuspend(Unit) as Set<String>)
    }
        .let { HashSet(it) }
        .apply { addAll(toAdd) }
        .let { editor.putStringSet("ExternalPermissions.permissionsRequested", it) }

    editor.apply()
}

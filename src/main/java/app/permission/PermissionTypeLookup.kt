/*
 * Maps a name back to its PermissionType; the first match wins, and no match throws
 * NoSuchElementException.
 */
package app.permission

object PermissionTypeLookup {

    fun fromManifestName(manifestPermission: String): PermissionType =
        PermissionType.values().first { it.manifestPermission == manifestPermission }

    fun fromRequestName(requestName: String): PermissionType =
        PermissionType.values().first { it.requestName == requestName }
}

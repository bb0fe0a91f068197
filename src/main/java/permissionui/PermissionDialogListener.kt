package permissionui

/** The listener of the permission requests' results, as the game activity names it. */
typealias PermissionDialogListener = friends.permissions.ShareOverlayHost

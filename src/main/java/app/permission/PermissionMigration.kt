package app.permission

/**
 * Marks that the permission counts move from the legacy preferences to "FelisPermissions"; the
 * preferences' provider resolves it before it reads them and does the moving itself.
 */
class PermissionMigration

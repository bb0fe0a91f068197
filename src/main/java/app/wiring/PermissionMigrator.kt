/*
 * Builds the permission-record SharedPreferences and, on first use, moves each permission's
 * request count and granted flag from the legacy app preferences into it. Migration runs only when
 * the destination holds no new-format key for any permission type; each migrated type's legacy
 * keys are then removed. The destination preferences are returned whether or not anything was
 * copied.
 */
package app.wiring

import android.content.Context
import android.content.SharedPreferences
import ads3.AdPreferences
import app.activity.ServiceProvider
import app.permission.PermissionMigration
import app.permission.PermissionType
import app.permission.SystemPermissionUtils

class PermissionMigrator(
    private val contextProvider: ServiceProvider
) : dagger.internal.Factory<@JvmSuppressWildcards SharedPreferences> {
    override fun get(): SharedPreferences {
        val context = contextProvider.get() as Context
        // Resolving the migration fails early when it is missing
        val migration = SystemPermissionUtils.migrationProvider.get() as PermissionMigration
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        val destPrefs = context.getSharedPreferences("FelisPermissions", 0)
        // Skip migration when any permission was already stored in the new preferences
        val destKeys = destPrefs.all.keys
        val alreadyHasFelisPerms = PermissionType.entries.any { permType ->
            destKeys.contains(SystemPermissionUtils.requestCountKey(permType)) ||
                destKeys.contains(SystemPermissionUtils.grantedKey(permType))
        }
        // One migrated key for any type makes every later call skip copying, so the migration
        // effectively runs once.
        if (!alreadyHasFelisPerms) {
            val legacyPrefs = AdPreferences.getAppPreferences(context)
            for (permType in PermissionType.entries) {
                // A type with only a legacy granted flag and no count key is skipped and keeps its
                // legacy flag.
                if (legacyPrefs.contains(permType.prefKey)) {
                    val requestCount = legacyPrefs.getInt(permType.prefKey, 0)
                    // A missing legacy granted flag migrates as false.
                    val grantedFlag = legacyPrefs.getBoolean("${permType.prefKey}_granted", false)

                    // Write to new storage
                    destPrefs.edit().apply {
                        putInt(SystemPermissionUtils.requestCountKey(permType), requestCount)
                        putBoolean(SystemPermissionUtils.grantedKey(permType), grantedFlag)
                    }.apply()

                    // Clean up legacy storage
                    legacyPrefs.edit().apply() {
                        remove(permType.prefKey)
                        remove("${permType.prefKey}_granted")
                        remove("${permType.prefKey}all")
                    }.apply()
                }
            }
        }
        return destPrefs
    }
}

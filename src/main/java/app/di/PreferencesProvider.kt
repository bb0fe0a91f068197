/*
 * Opens the app's private preferences file and, before handing it out, runs every injected
 * migration when the stored version code differs from the current build's, then records the new
 * code.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.compliance.scanner.EnvironmentInfo
import app.compliance.scanner.EnvironmentInfo2
import javax.inject.Provider
import app.lifecycle2.PrefsTimeWriter
class PreferencesProvider(
    val contextSource: Provider<*>,
    val environmentInfoProvider: Provider<*>,
    val migrationsProvider: Provider<*>
) : Provider<Any> {
    override fun get(): Any {
        val context = contextSource.get() as Context
        val environmentInfo = environmentInfoProvider.get() as EnvironmentInfo
        val migrations = migrationsProvider.get() as Set<PrefsTimeWriter>

        val prefs = context.getSharedPreferences("FelisCore", 0)
        val versionCode = (environmentInfo as EnvironmentInfo2).getVersionCode()
        // A missing key reads as -1, so a first install also triggers the migrations, each
        // receiving -1 as the previous version.
        val storedVersion = prefs.getLong("versionCode", -1L)

        // Run the migrations once whenever the app version changes
        if (versionCode != storedVersion) {
            val iterator = migrations.iterator()
            while (iterator.hasNext()) {
                iterator.next().storeTime(context, prefs, storedVersion)
            }
            val editor = prefs.edit()
            editor.putLong("versionCode", versionCode)
            // apply updates the in-memory copy at once and writes to disk in the background.
            editor.apply()
        }

        return prefs
    }
}

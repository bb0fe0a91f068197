package app.prefs

import app.component.AppComponent2

/**
 * The process-wide compliance preference migrator, made on first use on the app component's
 * context; get() always hands back that one instance.
 */
class SharedPreferenceMigratorHolder private constructor() : javax.inject.Provider<SharedPreferenceMigrator> {
    private val migrator by lazy { SharedPreferenceMigrator(AppComponent2.getInstance().context) }

    override fun get(): SharedPreferenceMigrator = migrator

    companion object {
        @JvmField
        val instance = SharedPreferenceMigratorHolder()
    }
}

/*
 * Dependency provider whose get() builds a new SharedPreferencesDataProvider for compliance
 * storage on every call. The context comes from the ServiceProvider and the preference migrator
 * from the shared SharedPreferenceMigratorHolder instance. The JSON parser, scope and dispatcher
 * come from the injected providers. Each value is cast to its expected type, so a provider
 * returning the wrong type fails with a ClassCastException.
 */
package app.injection

import android.content.Context
import app.activity.ServiceProvider
import app.prefs.SharedPreferenceMigrator
import app.prefs.SharedPreferenceMigratorHolder
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.persistence.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class ComplianceStorageProvider(
    val contextProvider: ServiceProvider,
    val jsonParserProvider: javax.inject.Provider<Any>,
    val scopeProvider: javax.inject.Provider<Any>,
    val dispatcherProvider: javax.inject.Provider<Any>
) : Provider {

    override fun get(): Any {
        val context = contextProvider.get() as Context
        val prefsMigrator = SharedPreferenceMigratorHolder.instance.get() as SharedPreferenceMigrator
        val jsonParser = jsonParserProvider.get() as JsonParser
        val scope = scopeProvider.get() as CoroutineScope
        val dispatcher = dispatcherProvider.get() as CoroutineDispatcher
        // The injected dispatcher is used as the storage dispatcher.
        val complianceDispatcher = dispatcher
        return SharedPreferencesDataProvider(
            context,
            prefsMigrator,
            jsonParser,
            scope,
            storageDispatcher = complianceDispatcher
        )
    }

}

/*
 * Serves as a Dagger factory for the list of bundled loaders, each already loaded with the
 * application context. Every get call builds new instances and calls load on them again.
 */
package app.services3

import android.content.Context
import app.binding.CrashReporterImpl
import app.reporting.BugsnagCrashReporter
import loader.Loader
import dagger.internal.Factory
import java.util.ServiceConfigurationError

class LoaderListProvider(
    private val contextProvider: javax.inject.Provider<Context> // field
) : Factory<List<Loader<Any?>>> {
    // public methods
    override fun get(): List<Loader<Any?>> {
        val context: Context = this.contextProvider.get()
        // Bundled loaders; each one is initialised with the context before it is handed out
        val loaderIterator = try {
            listOf(CrashReporterImpl(), BugsnagCrashReporter()).iterator()
        } catch (error: Throwable) {
            throw ServiceConfigurationError(error.message, error)
        }
        val loaders = ArrayList<Loader<Any?>>()
        while (loaderIterator.hasNext()) {
            val asLoader = loaderIterator.next() as Loader<Any?>
            // load runs before the loader is added, so a load that throws ends the whole call and
            // no list is returned.
            asLoader.load(context)
            loaders.add(asLoader)
        }
        return loaders
    }
}

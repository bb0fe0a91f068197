/*
 * Supplies the ads contract by discovering implementations with ServiceLoader and loading each
 * with the application context. No implementation gives null, one is returned, and more than one
 * is an error.
 */
package app.plugins

import ads.contract.AdsContract
import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import loader.Loader
import java.util.ServiceLoader

internal class PluginLoader(
    private val contextProvider: InstanceFactory<Context>
) : Factory<AdsContract?> {
    override fun get(): AdsContract? {
        val application = contextProvider.get()

        return loadForApplication<AdsContract>(application)
    }

    /**
     * Every discovered item has load called before the count is checked, so with two
     * implementations both load and then the exception is thrown.
     */
    private inline fun <reified T : Loader<Context>> loadForApplication(context: Context): T? {
        val iterator = ServiceLoader.load(T::class.java, T::class.java.classLoader).iterator()
        val loaded = ArrayList<T>()
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.load(context)
            loaded.add(item)
        }
        // At most one implementation is expected on the class path
        if (loaded.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '${T::class.java.name}'"
            )
        }
        return loaded.firstOrNull()
    }
}

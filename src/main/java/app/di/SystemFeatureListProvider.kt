/*
 * Finds every registered SystemFeature through ServiceLoader using the interface's own class
 * loader. It loads each one with the Context and returns them in discovery order.
 */
package app.di

import android.content.Context
import com.ixtenix.felis.core.info.systemfeature.SystemFeature
import java.util.ServiceLoader

internal class SystemFeatureListProvider(
    @JvmField val contextProvider: javax.inject.Provider<Context>
) : dagger.internal.Factory<List<SystemFeature>> {

    override fun get(): List<SystemFeature> {
        val context = contextProvider.get()
        // ServiceLoader creates providers lazily, so a broken registration throws
        // ServiceConfigurationError from hasNext() or next() in the loop below.
        val iterator = ServiceLoader
            .load(SystemFeature::class.java, SystemFeature::class.java.classLoader)
            .iterator()
        val availableImplementations = com.google.common.primitives.a_2.h(iterator, "iterator(...)")
        while (iterator.hasNext()) {
            val instance = iterator.next()
            instance.load(context)
            availableImplementations.add(instance)
        }

        return availableImplementations as List<SystemFeature>
    }
}

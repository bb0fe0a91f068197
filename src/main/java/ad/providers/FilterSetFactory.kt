/*
 * Builds a set of AdNetworkFactory objects by reflectively instantiating each class named in
 * AdRuleJsonAdapter.filterClassNames with the current AppServices and AdapterProcessorFactory.
 * Each entry succeeds or fails on its own, so one bad name never stops the rest, and an empty name
 * set yields an empty set.
 */
package ad.providers

import ads.NavidadAdEvent
import ads.adapter.AdNetworkFactory
import ads.adapter.AdapterProcessorFactory
import ads.navidad.loaders.AppServices
import javax.inject.Provider
import java.lang.reflect.InvocationTargetException

public class FilterSetFactory(
    val appServicesProvider: Provider<*>,
    val filterFactoryProvider: Provider<*>,
) : Provider<Any> {

    override fun get(): Any {
        val appServices = appServicesProvider.get() as AppServices
        val filterFactory = filterFactoryProvider.get() as AdapterProcessorFactory

        val jsonSet = AdRuleJsonAdapter.filterClassNames as Set<*>
        val result = mutableSetOf<AdNetworkFactory>()

        for (className in jsonSet) {
            // Filters are optional; each one is instantiated reflectively and skipped when unavailable
            val attempt = runCatching {
                // The class needs a public constructor taking exactly (AppServices,
                // AdapterProcessorFactory), because getConstructor finds only public ones.
                Class.forName(className as String)
                    .getConstructor(AppServices::class.java, AdapterProcessorFactory::class.java)
                    .newInstance(appServices, filterFactory) as AdNetworkFactory
            }
            val exception = attempt.exceptionOrNull()

            // Only these five reflective failures are reported together with the class name. Any
            // other Throwable is dropped silently, such as a ClassCastException from a non-String
            // entry or from a class that is not an AdNetworkFactory, or an error raised while
            // initializing the class. A non-String entry fails inside runCatching, so the casts in
            // these branches always succeed.
            when (exception) {
                is ClassNotFoundException -> NavidadAdEvent.reportLoadFailure(appServices, exception, className as String)
                is NoSuchMethodException -> NavidadAdEvent.reportLoadFailure(appServices, exception, className as String)
                is IllegalAccessException -> NavidadAdEvent.reportLoadFailure(appServices, exception, className as String)
                is InvocationTargetException -> NavidadAdEvent.reportLoadFailure(appServices, exception, className as String)
                is InstantiationException -> NavidadAdEvent.reportLoadFailure(appServices, exception, className as String)
                else -> Unit
            }

            val factoryResult = attempt.getOrNull()
            // A null here means the attempt failed, and that entry is left out.
            if (factoryResult != null) {
                result.add(factoryResult)
            }
        }

        return result
    }
}

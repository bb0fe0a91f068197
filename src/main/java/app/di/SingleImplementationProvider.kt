/*
 * Supplies one AdvertisingIdHolder. The candidate list holds a newly constructed instance, which
 * is loaded with the Context before it is returned. Construction failures are rethrown as
 * ServiceConfigurationError.
 */
package app.di

import adid.AdvertisingIdHolder
import android.content.Context
import java.util.Arrays
import java.util.ServiceConfigurationError

public class SingleImplementationProvider(
    @JvmField val contextProvider: javax.inject.Provider<Context>
) : dagger.internal.Factory<AdvertisingIdHolder> {

    public override fun get(): AdvertisingIdHolder {
        val context = contextProvider.get()
        val iterator = try {
            Arrays.asList(AdvertisingIdHolder()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val availableImplementations = com.google.common.primitives.a_2.h(iterator, "iterator(...)")
        while (iterator.hasNext()) {
            val instance = iterator.next()
            instance.load(context)
            availableImplementations.add(instance)
        }
        // Two or more loaded candidates make error() throw IllegalStateException.
        if (availableImplementations.size > 1) {
            error(
                "Multiple implementations available when expecting only one for: " +
                    "'${AdvertisingIdHolder::class.java.name}'"
            )
        }

        // The cast to a non-null type throws if no candidate was kept, so this never returns null.
        return availableImplementations.singleOrNull() as AdvertisingIdHolder
    }

}

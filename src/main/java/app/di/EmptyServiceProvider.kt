/*
 * Supplies at most one CommonApi. Each candidate from the iterator is loaded with the Context and
 * kept, and more than one kept candidate fails the call. If none is kept, get() returns null.
 */
package app.di

import android.content.Context
import app.common2.CommonApi
import app.dialog.CompositeHelper
import java.util.Arrays
import java.util.ServiceConfigurationError

internal class EmptyServiceProvider(
    module: CompositeHelper,
    @JvmField val contextProvider: javax.inject.Provider<Context>
) : dagger.internal.Factory<CommonApi?> {

    public override fun get(): CommonApi? {
        val context = contextProvider.get()
        // Any failure while building the candidate iterator is rethrown as
        // ServiceConfigurationError, keeping the original message and cause.
        val iterator = try {
            Arrays.asList<CommonApi>().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val availableImplementations = com.google.common.primitives.a_2.h(iterator, "iterator(...)")
        while (iterator.hasNext()) {
            val instance = iterator.next()
            instance.load(context)
            availableImplementations.add(instance)
        }
        // error() throws IllegalStateException, so two or more loaded candidates abort the
        // injection instead of one being picked.
        if (availableImplementations.size > 1) {
            error(
                "Multiple implementations available when expecting only one for: " +
                    "'${CommonApi::class.java.name}'"
            )
        }

        return availableImplementations.singleOrNull() as CommonApi?
    }
}

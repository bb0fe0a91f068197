/*
 * Builds the ApiInterceptor list: each candidate from the iterator is loaded with the Context,
 * then appended, so the list keeps iteration order. Unlike the single-implementation providers, it
 * accepts any count, including zero.
 */
package app.di

import android.content.Context
import app.network.ApiInterceptor
import java.util.Arrays
import java.util.ServiceConfigurationError

internal class InterceptorListProvider(
    @JvmField val contextProvider: javax.inject.Provider<Context>
) : dagger.internal.Factory<List<ApiInterceptor>> {

    override fun get(): List<ApiInterceptor> {
        val context = contextProvider.get()
        // Failures while building the iterator surface as ServiceConfigurationError that carries
        // the original cause.
        val iterator = try {
            Arrays.asList<ApiInterceptor>().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val availableImplementations = com.google.common.primitives.a_2.h(iterator, "iterator(...)")
        while (iterator.hasNext()) {
            val instance = iterator.next()
            instance.load(context)
            availableImplementations.add(instance)
        }

        return availableImplementations as List<ApiInterceptor>
    }
}

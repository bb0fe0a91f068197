/*
 * Produces a list of ScopeHolder instances, each loaded with the context before being added; with
 * no candidates the result is not replaced by any default.
 */
package app.di

import android.content.Context
import prefs.provider.ScopeHolder
import com.google.common.primitives.a_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import javax.inject.Provider
class ServiceListProvider(
    val contextSource: Provider<*>
) : Provider<Any> {
    override fun get(): Any {
        val context = contextSource.get() as Context
        // No implementations are registered for this service
        val iterator: Iterator<ScopeHolder> = try {
            Arrays.asList(*arrayOf<ScopeHolder>()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }

        val list = a_2.h(iterator, "iterator(...)")

        // With the empty candidate array this loop does not run, so the list comes back as a_2.h
        // produced it.
        while (iterator.hasNext()) {
            val instance = iterator.next()
            instance.load(context)
            list.add(instance)
        }

        return list
    }
}

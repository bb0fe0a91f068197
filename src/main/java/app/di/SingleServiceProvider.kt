/*
 * Resolves at most one AdServiceContract: the listed AnalyticsEventRecorder is loaded with the
 * context and collected, and the single result is returned, or null when nothing was collected,
 * since no default exists here.
 */
package app.di

import android.content.Context
import app.api.AdServiceContract
import analytics.AnalyticsEventRecorder
import com.google.common.primitives.a_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import javax.inject.Provider
class SingleServiceProvider(
    val contextSource: Provider<*>
) : Provider<Any> {
    override fun get(): Any? {
        val context = contextSource.get() as Context
        // Implementations are listed directly instead of being looked up at runtime
        val iterator: Iterator<AdServiceContract> = try {
            Arrays.asList(*arrayOf<AdServiceContract>(AnalyticsEventRecorder())).iterator()
        } catch (e: Throwable) {
            // A failure creating the candidate array surfaces as ServiceConfigurationError with
            // the original cause attached.
            throw ServiceConfigurationError(e.message, e)
        }

        val iterator2: Iterator<AdServiceContract> = iterator
        val list = a_2.h(iterator2, "iterator(...)")

        val it = iterator
        while (it.hasNext()) {
            val instance = it.next()
            instance.load(context)
            list.add(instance)
        }

        // More than one loaded instance is ambiguous, so get throws rather than returning an
        // arbitrary one.
        if (list.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '" +
                        AdServiceContract::class.java.name + "'"
            )
        }

        return list.singleOrNull() as AdServiceContract?
    }
}

/*
 * Resolves a single ScreenController: each listed candidate is loaded with the context and
 * collected, and the lone result is returned. Each get call creates and loads new instances, so
 * repeated calls do not share one.
 */
package app.di

import android.content.Context
import compliance.bridge.ComplianceSdk
import compliance4.ComplianceManager
import app.config2.ScreenController
import com.google.common.primitives.a_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import javax.inject.Provider
class FallbackServiceProvider(
    val contextSource: Provider<*>
) : Provider<Any> {
    override fun get(): Any {
        val context = contextSource.get() as Context
        val iterator: Iterator<ScreenController> = try {
            Arrays.asList(*arrayOf<ScreenController>(ComplianceSdk())).iterator()
        } catch (e: Throwable) {
            // Any failure building the candidate list is rethrown as ServiceConfigurationError,
            // keeping the cause.
            throw ServiceConfigurationError(e.message, e)
        }

        val iterator2: Iterator<ScreenController> = iterator
        val list = a_2.h(iterator2, "iterator(...)")

        val it = iterator
        while (it.hasNext()) {
            val instance = it.next()
            instance.load(context)
            list.add(instance)
        }

        // Two or more collected instances cannot be narrowed to one, so the lookup fails rather
        // than choosing between them.
        if (list.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '" +
                        ScreenController::class.java.name + "'"
            )
        }

        // Fall back to the default implementation when none is registered
        val found = list.singleOrNull() as ScreenController?
        return found
            ?: ComplianceManager(context)
    }
}

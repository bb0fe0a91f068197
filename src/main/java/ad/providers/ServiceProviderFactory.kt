/*
 * Each get() creates one SessionDefaultsHolder as a SessionConfig and returns it, turning any
 * failure during its construction into a ServiceConfigurationError.
 */
package ad.providers

import app.adconfig.SessionConfig
import app.adconfig.SessionDefaultsHolder
import javax.inject.Provider
import java.util.ServiceConfigurationError

public class ServiceProviderFactory : Provider<Any> {
    override fun get(): Any {
        val iterator = try {
            arrayOf<SessionConfig>(SessionDefaultsHolder()).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        // The list holds exactly one element, so both branches below return that same new instance
        // and first() cannot throw.
        val configs = iterator.asSequence().toList()
        // A debug implementation takes precedence over the first one found
        return (configs.firstOrNull { it.javaClass.name.contains("Debug") } ?: configs.first())
    }
}

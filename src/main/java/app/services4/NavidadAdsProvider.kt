/*
 * Returns the bundled Navidad ad provider, or null when it cannot be built or fails the name
 * check. A construction error becomes a ServiceConfigurationError, which runCatching turns into
 * null.
 */
package app.services4

import i9.AdProvider
import javax.inject.Provider
import com.ixtenix.inventory.navidad.O7AdsNavidad
import java.util.ServiceConfigurationError

internal class NavidadAdsProvider : Provider<AdProvider?> {

    override fun get(): AdProvider? {
        return runCatching {
            // The Navidad implementation is the only bundled provider.
            val iterator = try {
                listOf<AdProvider>(O7AdsNavidad()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            // A subclass with any other canonical name matches neither accepted name, so
            // firstOrNull yields null.
            iterator.asSequence().firstOrNull { adProvider ->
                adProvider.javaClass.canonicalName == "com.ixtenix.inventory.navidad.O7AdsNavidadDebug"
                    || adProvider.javaClass.canonicalName == "com.ixtenix.inventory.navidad.O7AdsNavidad"
            }
        }.getOrNull()
    }
}

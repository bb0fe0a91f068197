/*
 * Reads the context label on the IO dispatcher and stores it as the manager's vendorName.
 */
package ads.tracking

import app.ads.context.ContextHolder
import app.di.provider.AppRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OmSessionManager.loadVendorKeyCoroutine() {
    // Throws ClassCastException if the provider returns a type other than ContextHolder.
    val labelSource = AppRegistry.instance.contextServiceProvider.get() as ContextHolder
    vendorName =
        withContext(Dispatchers.IO) {
            labelSource.loadContextLabel()
        }
}

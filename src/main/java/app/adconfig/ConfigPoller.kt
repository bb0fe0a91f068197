/*
 * Waits for the provider to hold a valid config, checking it once every POLL_INTERVAL.
 */
package app.adconfig

import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import kotlinx.coroutines.delay

internal class ConfigPoller(
    private val provider: ConfigProvider,
) {
    suspend fun poll(): InventoryConfig? {
        // 100 checks 100 ms apart wait about 10 seconds; one last check below may still return
        // null.
        repeat(100) {
            val config = provider.getValidConfig()
            if (config != null) return config
            delay(ConfigProvider.POLL_INTERVAL)
        }
        return provider.getValidConfig()
    }
}

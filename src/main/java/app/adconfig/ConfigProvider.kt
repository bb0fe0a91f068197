package app.adconfig

import android.content.Context
import app.remoteconfig.AppConfig
import app.compliance.scanner.EnvironmentInfo
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

abstract class ConfigProvider : SessionComponent {

    companion object {
        val POLL_INTERVAL: Duration = 100.milliseconds
    }

    /**
     * These must be assigned before the read methods run, or access throws.
     */
    lateinit var context: Context
    lateinit var felisConfig: AppConfig
    lateinit var environmentInfo: EnvironmentInfo
    var cachedConfig: InventoryConfig? = null

    open suspend fun readFelisValue(): String? {
        return felisConfig.getSubtitle()?.reportingId
    }

    open suspend fun readEnvironmentValue(): String {
        // Falls back to the environment's country when the category or its code is null.
        return felisConfig.getCategory()?.clientCountryCode ?: environmentInfo.getCountryCode()
    }

    suspend fun pollConfig(): InventoryConfig? = withContext(Dispatchers.IO) {
        ConfigPoller(this@ConfigProvider).poll()
    }

    // Only a config built for this navidad version is used
    fun getValidConfig(): InventoryConfig? {
        // Read once into a local so the check and the return see the same value.
        val config = cachedConfig
        return if (config == null || config.navidadVersion != "7.3.5") {
            return null
        } else config
    }

    /** Logs a failed config update. */
    fun log(message: String) {
        android.util.Log.w("ConfigProvider", message)
    }

    /** The config the ad units read: the valid one, or null. */
    fun getConfig(): InventoryConfig? = getValidConfig()

    /** The same config under the name the ad unit controllers and the impression event read it. */
    fun getInventoryConfig(): InventoryConfig? = getValidConfig()
}

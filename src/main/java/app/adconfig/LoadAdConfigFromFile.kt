/*
 * Fills the manager's cached inventory config from the saved adsConfig.json only while the manager
 * has no valid config, then reports the manager's valid config.
 */
package app.adconfig

import android.util.Log
import app.json2.ServiceHolder
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import com.squareup.moshi.JsonReader
import java.io.File
import okio.buffer
import okio.source

class LoadAdConfigFromFile(
    private val manager: AdConfigManager
) {

    suspend operator fun invoke(): InventoryConfig? {
        // An existing valid config is never overwritten, so the file is read at most once while it
        // stays valid.
        if (manager.getValidConfig() == null) {
            val configFile = File(manager.context.filesDir, "adsConfig.json")
            if (configFile.exists()) {
                configFile.inputStream().use { stream ->
                    runCatching {
                        // A parse failure is logged and leaves the cache unchanged; a missing file
                        // is skipped silently.
                        manager.cachedConfig = ServiceHolder.get().moshi
                            .adapter(InventoryConfig::class.java)
                            .fromJson(JsonReader.of(stream.source().buffer()))
                    }.onFailure { Log.w("LoadAdConfigFromFile", "Saved ad config could not be read", it) }
                }
            }
        }
        // Still null if the file is absent or unreadable, or if getValidConfig rejects the parsed
        // value.
        return manager.getValidConfig()
    }
}

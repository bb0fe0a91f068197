/*
 * Parses an inventory config from the given stream into the manager's cache, sets its navidad
 * version, and writes the valid config to adsConfig.json, the file LoadAdConfigFromFile reads.
 */
package app.adconfig

import app.json2.ServiceHolder
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import com.squareup.moshi.JsonReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okio.buffer
import okio.source

class SaveAdConfig(
    val source: InputStream,
    private val manager: AdConfigManager
) {

    suspend operator fun invoke(): InventoryConfig? {
        // The stream is closed whether or not parsing succeeds, and no failure is rethrown.
        source.use {
            runCatching {
                val moshi = ServiceHolder.get().moshi
                val adapter = moshi.adapter(InventoryConfig::class.java)
                // If parsing throws, the cache keeps its old value and no file is written.
                manager.cachedConfig = adapter.fromJson(JsonReader.of(it.source().buffer()))
                manager.cachedConfig?.navidadVersion = "7.3.5"
                // The file holds getValidConfig's result, not the raw parse.
                FileOutputStream(File(manager.context.filesDir, "adsConfig.json")).use { out ->
                    out.write(adapter.toJson(manager.getValidConfig()).toByteArray())
                }
            }.onFailure { error -> error.message }
        }
        return manager.getValidConfig()
    }
}

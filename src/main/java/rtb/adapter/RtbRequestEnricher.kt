package rtb.adapter

import android.content.Context
import ads.format.AdFormat
import app.ads.bidding.AdBridge
import app.network.NetworkInfo
import placement.AdPlacement
import app.rtb.device.DeviceRequestEnricher
import app.rtb.device.RtbConfig
import app.rtb.device.ValueMapper
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import kotlinx.coroutines.runBlocking

class RtbRequestEnricher(
    val context: Context,
    val adFormat: AdFormat,
    val adapterPayload: RtbAdapterPayload,
    val extraParams: Map<String, Any?>?,
    val config: RtbConfig,
    val rtbAdAdapterId: String,
    val adAdapterFactoryImpls: AdPlacement,
    val networkInfo: NetworkInfo,
    val customEncoding: Int
) : ValueMapper {

    // Common request enrichment shared by the RTB adapters
    val lazyHelper = lazy {
        DeviceRequestEnricher(
            context,
            adFormat,
            adapterPayload,
            extraParams,
            config,
            rtbAdAdapterId,
            adAdapterFactoryImpls,
            networkInfo
        )
    }

    /**
     * Runs the shared device enrichment first, then adds the "o7dsp" impression and request
     * extensions and drops "o7hb" from the request extension.
     */
    override fun map(bridge: AdBridge, l: Long?): AdBridge {
        lazyHelper.value.map(bridge, l)

        // Throws ClassCastException if the helper left a delegate that is not an RtbRequest.
        val request = bridge.delegate as RtbRequest

        // Add custom extensions to Impressions
        val impressions = request.impressions
        // The two adunit lookups cover different ordinals, so at most one adunit is set. For other
        // formats the ext holds only cpv and customencoding.
        impressions?.forEach { imp ->
            val adUnits = when (adFormat.ordinal) {
                7 -> mapOf("adunit" to "NEWS")
                8 -> mapOf("adunit" to "GRID")
                10 -> mapOf("adunit" to "DREAMBUBBLE")
                else -> emptyMap()
            }

            // Pairs with a null key or value are left out
            val params = linkedMapOf<String, Any?>(
                "cpv" to "1.0",
                "customencoding" to customEncoding,
                "adunit" to (when (adFormat.ordinal) {
                    0 -> "BANNER"
                    1 -> "INTERSTITIAL"
                    2 -> "REWARDED"
                    else -> null
                })
            ).mapNotNull { entry ->
                    val key = entry.key
                    val value = entry.value
                    if (key != null && value != null) key to value else null
                }.toMap()

            // On a duplicate key the right-hand map wins, so entries from params replace those
            // from adUnits.
            val finalExt = adUnits + params
            imp.mergeExtWith(mapOf("o7dsp" to finalExt))
        }
        request.impressions = impressions

        // Creates the map so that the installed apps are always written, even when the helper set
        // no extension.
        if (request.extension == null) {
            request.extension = mutableMapOf()
        }

        // runBlocking holds the calling thread until the app list arrives. Any "o7dsp" entry
        // already there is replaced.
        (request.extension as MutableMap<String, Any>?)?.let { ext ->
            val installedApps = runBlocking {
                config.httpClient.getInstalledApps().map { it.packageName }
            }
            ext["o7dsp"] = mapOf("installedApps" to installedApps)
        }

        // Runs after the helper, so any "o7hb" entry it added is not sent.
        (request.extension as MutableMap<String, Any>?)?.remove("o7hb")
        return bridge
    }
}

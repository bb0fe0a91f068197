/*
 * Adds device fields to the RtbRequest carried by the bridge: an mccmnc entry on the device map
 * and a deviceDate extension on the first impression only. It changes the request in place and
 * returns the same bridge. Because the device and extension maps are cast to mutable maps, they
 * must actually be mutable.
 */
package app.rtb.device

import android.content.Context
import android.telephony.TelephonyManager
import app.ads.bidding.AdBridge
import app.rtb.device.ValueMapper
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Enriches RTB device data with MCC-MNC and extension fields.
 *
 * Adds:
 * - mccmnc: Mobile Country Code and Mobile Network Code
 * - deviceDate: Device date in d.M.yyyy format (added to Gameloft extension)
 */
class RtbDeviceEnricher(
    @JvmField var context: Context,
    @JvmField var extensionKeys: Map<String, Any?>
) : ValueMapper {

    override fun map(bridge: AdBridge, ad: Long?): AdBridge {
        // The delegate must be an RtbRequest; any other type throws ClassCastException.
        val request = bridge.delegate as RtbRequest

        // Add MCC-MNC to device
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        (request.device as MutableMap<String, Any?>)["mccmnc"] = telephonyManager.networkOperator
            .takeIf { it.isNotEmpty() }
            ?.let {
                "${it.substring(0, 3).toInt()}-${it.substring(3).toInt()}"
            }

        // Add deviceDate to Gameloft extension in impressions
        val impressions = request.impressions
        if (impressions != null && impressions.isNotEmpty()) {
            val deviceDateExtension = hashMapOf<String, Any?>().apply {
                // Day and month are written without zero padding, using the current time and the
                // default locale.
                put("deviceDate", SimpleDateFormat("d.M.yyyy", Locale.getDefault()).format(Calendar.getInstance().time))
            }

            // Add to existing Gameloft extension entries
            val existingExtensionMap = impressions[0].extensionMap
            if (existingExtensionMap != null) {
                // Only keys of extensionKeys that contain the fixed substring, compared
                // case-insensitively, receive the deviceDate map; their values are ignored. Every
                // matching key shares the same map instance.
                extensionKeys.forEach {
                    if (it.key.lowercase(Locale.ENGLISH).contains("Gameloft".lowercase(Locale.ENGLISH))) {
                        (existingExtensionMap as MutableMap<String, Any>).put(it.key, deviceDateExtension)
                    }
                }
            } else {
                val extensionMap = hashMapOf<String, Any>().apply {
                    extensionKeys.forEach {
                        if (it.key.lowercase(Locale.ENGLISH).contains("Gameloft".lowercase(Locale.ENGLISH))) {
                            put(it.key, deviceDateExtension)
                        }
                    }
                }
                // A new map is attached even when no key matches, leaving an empty extension map.
                impressions[0].extensionMap = extensionMap
            }
        }

        return bridge
    }
}

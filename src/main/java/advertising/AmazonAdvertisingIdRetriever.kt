/*
 * Reads the advertising ID and the limit-ad-tracking flag from two Settings.Secure keys and
 * returns them together. It returns null when the ID key is unset or the flag key is missing, so a
 * caller looping over sources moves on to the next one.
 */
package advertising

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import app.logging.Log2 as Log

class AmazonAdvertisingIdRetriever : AdIdSource {
    override suspend fun retrieve(context: Context): AdvertisingIdInfo? {
        val resolver: ContentResolver = context.contentResolver
        val info: AdvertisingIdInfo?
        try {
            // getString yields null rather than throwing when the key is unset.
            val id: String? = Settings.Secure.getString(resolver, "advertising_id")
            if (id == null) {
                if (Log.enabled) {
                    Log.fileLogger.log("Retrieved null advertising ID from Amazon")
                }
                return null
            }
            // getInt without a default throws SettingNotFoundException when the key is missing,
            // caught below; any nonzero value, e.g. 1, means tracking is limited.
            val isEnabled: Boolean = (Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0)
            info = AdvertisingIdInfo(id = id, isLimitAdTrackingEnabled = isEnabled)
        } catch (e: Settings.SettingNotFoundException) {
            if (Log.enabled) {
                Log.fileLogger.log("Advertising ID is not available on Amazon")
            }
            return null
        }
        if (Log.enabled) {
            Log.fileLogger.log("Retrieved advertising ID from Amazon: '${info.id}' (isLimitAdTrackingEnabled: ${info.isLimitAdTrackingEnabled})")
        }
        return info
    }
}

/*
 * Builds the JSON strings sent with ad events and keeps one lazily created AdEventJson. Each
 * builder makes a fresh JSONObject, puts its identifiers and then only the optional fields that
 * are non-null, and returns toString. A JSONException stops any further fields from being added
 * but never escapes. getInstance and the instance property both read and fill the shared
 * cachedInstance, so whichever runs first creates the object the other returns.
 */
package ads.telemetry

import app.json.io.ApiHelpers
import org.json.JSONException
import org.json.JSONObject
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AdEventJson {
    companion object {
        /**
         * Public and mutable: whatever is assigned here is what getInstance and instance return
         * next. It stays null until one of them runs.
         */
        var cachedInstance: AdEventJson? = null

        /** The one instance, made on first use. */
        @JvmStatic
        fun getInstance(): AdEventJson = cachedInstance ?: AdEventJson().also { cachedInstance = it }

        @JvmStatic
        fun buildImpressionJson(
            adSelectorId: String?,
            requestId: Long?,
            adType: String?,
            campaignType: String?,
            connectivityType: String?,
            highKvtThreshold: Double?,
            revenueProvider: String?,
            creativeId: String?,
            campaignId: String?,
            creativeType: String?
        ): String {
            val json = JSONObject()
            try {
                with(json) {
                    // adSelectorId and requestId are put even when null, but org.json's put with a
                    // null value removes the key instead of writing null, so a null id leaves the
                    // key out.
                    put("adSelectorId", adSelectorId)
                    put("requestId", requestId)
                    put("eM", adType)
                    // Optional fields are added only when non-null, so readers must treat each of
                    // these keys as possibly absent.
                    campaignType?.let {
                        put("eC", it)
                    }
                    connectivityType?.let {
                        put("eD", it)
                    }
                    // org.json throws JSONException for a NaN or infinite double, so such a
                    // threshold ends the build here and drops revenuePartner, creativeId,
                    // campaignId and crT.
                    highKvtThreshold?.let {
                        put("highKvtThreshold", it)
                    }
                    revenueProvider?.let {
                        put("revenuePartner", it)
                    }
                    creativeId?.let {
                        put("creativeId", it)
                    }
                    campaignId?.let {
                        put("campaignId", it)
                    }
                    creativeType?.let {
                        put("crT", it)
                    }
                }
            } catch (e: JSONException) {
                // Ignored: the fields added so far are returned
            }
            return json.toString()
        }

        @JvmStatic
        fun buildStatsJson(
            adSelectorId: String?,
            requestId: Long?,
            preloadUsed: Boolean?,
            revenueProvider: String?,
            highKvtThreshold: Double?,
            creativeId: String?,
            campaignId: String?,
            s: Double?,
            percentageAdSelector: Double?
        ): String {
            val json = JSONObject()
            try {
                with(json) {
                    put("adSelectorId", adSelectorId)
                    put("requestId", requestId)
                    preloadUsed?.let {
                        put("preloadUsed", it)
                    }
                    revenueProvider?.let {
                        put("revenuePartner", it)
                    }
                    highKvtThreshold?.let {
                        put("highKvtThreshold", it)
                    }
                    // A null or zero s leaves out the "s" key. Otherwise the value is stored as a
                    // string, not a number.
                    if (s != null && s != 0.0) {
                        // Stored as text with at most four decimals
                        val formatted = if (s == 0.0) {
                            "0.0"
                        } else {
                            // Locale.ENGLISH fixes '.' as the decimal point, and the '#' digits
                            // drop trailing zeros. With HALF_DOWN, 1.23456 becomes "1.2346" and
                            // 3.0 becomes "3".
                            DecimalFormat("#.####", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                                roundingMode = RoundingMode.HALF_DOWN
                            }.format(s)
                        }
                        put("s", formatted)
                    }
                    // tMAF and aS need a non-null, non-zero percentage. aS also needs a non-zero s
                    // and rounds their product, so s 2.0 with percentage 0.5 stores
                    // roundValue(1.0).
                    if (percentageAdSelector != null && percentageAdSelector != 0.0) {
                        put("tMAF", ApiHelpers.roundValue(percentageAdSelector))
                        if (s != null && s != 0.0) {
                            put("aS", ApiHelpers.roundValue(s * percentageAdSelector))
                        }
                    }
                    creativeId?.let {
                        put("creativeId", it)
                    }
                    campaignId?.let {
                        put("campaignId", it)
                    }
                }
            } catch (e: JSONException) {
                // Ignored: the fields added so far are returned
            }
            return json.toString()
        }

        /**
         * With a null adSelectorId the put removes the key and the result is "{}".
         */
        @JvmStatic
        fun buildAdSelectorJson(adSelectorId: String?): String {
            val json = JSONObject()
            try {
                json.put("adSelectorId", adSelectorId)
            } catch (e: JSONException) {
                // Ignored: the fields added so far are returned
            }
            return json.toString()
        }

        /**
         * Each null argument leaves out its key, so two nulls give "{}".
         */
        @JvmStatic
        fun buildRequestJson(adSelectorId: String?, requestId: Long?): String {
            val json = JSONObject()
            try {
                json.put("adSelectorId", adSelectorId)
                json.put("requestId", requestId)
            } catch (e: JSONException) {
                // Ignored: the fields added so far are returned
            }
            return json.toString()
        }

        /**
         * Java sees this getter as currentInstance. It shares cachedInstance with getInstance and
         * writes it back on every read, which changes nothing once it is set.
         */
        @get:JvmName("currentInstance")
        val instance: AdEventJson
            get() {
                val instance = cachedInstance ?: AdEventJson()
                cachedInstance = instance
                return instance
            }
    }
}

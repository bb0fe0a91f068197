package ads2

import ads.format.AdFormat

/**
 * An ad network entry that reports readiness and creates loaders for its format.
 */
interface AdProvider {
    val network: String

    val isReady: Boolean

    fun create(params: Map<String, String>, extras: Map<String, Any>, adMobAllowed: Boolean): AdLoader
    val adType: AdFormat
}

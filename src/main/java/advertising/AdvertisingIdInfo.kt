/*
 * An advertising ID, which may be null, paired with its limit-ad-tracking flag.
 */
package advertising

data class AdvertisingIdInfo(
    val id: String?,
    val isLimitAdTrackingEnabled: Boolean,
)

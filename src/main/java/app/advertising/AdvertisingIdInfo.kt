/*
 * Pairs a nullable advertising id with whether ad tracking is limited.
 */
package app.advertising

data class AdvertisingIdInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean)

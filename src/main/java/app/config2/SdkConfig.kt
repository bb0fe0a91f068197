package app.config2

/**
 * Ad identifier selection defaults to AUTO; strict mode defaults off; consent settings may be
 * absent.
 */
data class SdkConfig(
    val publisherId: String,
    val secondaryId: String?,
    val appId: String?,
    val appVersion: String,
    val advertisingIdSource: AdvertisingIdImplementation = AdvertisingIdImplementation.AUTO,
    val debugMode: Boolean,
    val testMode: Boolean = false,
    val strictMode: Boolean = false,
    val consentSettings: ConsentSettings? = null,
)

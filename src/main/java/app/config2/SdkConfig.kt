package app.config2

/**
 * Ad identifier selection defaults to AUTO; refresh and ads default off; consent settings may be
 * absent.
 */
data class SdkConfig(
    val publisherProvidedId: String,
    val appName: String?,
    val appVersion: String?,
    val appLanguage: String,
    val advertisingIdImplementation: AdvertisingIdImplementation = AdvertisingIdImplementation.AUTO,
    val debugMode: Boolean,
    val autoRefresh: Boolean = false,
    val adsEnabled: Boolean = false,
    val consentSettings: ConsentSettings? = null,
)

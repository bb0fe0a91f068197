package ads.config

/** Which advertising id source the compliance SDK asks. */
enum class AdvertisingIdProvider { DISABLE, AUTO, GOOGLE, AMAZON, HUAWEI }

/** Told by the compliance SDK about consent; the app's consent settings stand behind it. */
interface ComplianceCallback

/** The compliance SDK's settings, taken from the app's SdkConfig at set-up. */
class AdvertisingConfig(
    val publisherId: String,
    val secondaryId: String?,
    val tertiaryId: String?,
    val appLanguage: String,
    val advertisingIdProvider: AdvertisingIdProvider,
    val debugMode: Boolean,
    val testMode: Boolean,
    val strictMode: Boolean,
    val callback: ComplianceCallback?,
)

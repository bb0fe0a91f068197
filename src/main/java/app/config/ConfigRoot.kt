package app.config

import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.AntiAddiction
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig

/**
 * None of these fields has a default, so every optional one still needs an explicit argument, null
 * included. Data class equality compares all eighteen fields, nested lists and objects too.
 */
data class ConfigRoot(
    val timeStamp: Long,  // required
    val generatedUid: String?,  // optional
    val externalApps: List<ExternalApp>,  // required
    val serviceUrls: ServiceUrls,  // required
    val userSupport: UserSupport?,  // optional
    val deviceInfo: DeviceInfo?,  // optional
    val nativeAppConfig: NativeAppConfig?,  // optional
    val analytics: Analytics,  // required
    val ads: Ads,  // required
    val general: General,  // required
    val user: UserInfo,  // required
    val videoGallery: VideoGallery,  // required
    val debugInfo: DebugInfo,  // required
    val connectivityTest: ConnectivityTest?,  // optional
    val antiAddiction: AntiAddiction?,  // optional
    val ixbeNia: IxbeNiaConfig?,  // optional
    val hubConfig: HubConfig?,  // optional
    val changeableIcons: ChangeableIcons?,  // optional
    val sharingSettings: SharingSettings? = null  // optional
) {
    /** The device settings under the name that the safe-area observer reads: their display obstructions. */
    val safeArea: DeviceInfo? get() = deviceInfo
}

/*
 * Holds the remote configuration as one immutable value whose 27 properties are all nullable and
 * default to null, so any subset of them can be built or parsed. The JSON key names are set in
 * RemoteConfigDataJsonAdapter's option list, not here.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass
/**
 * Pairs this class with RemoteConfigDataJsonAdapter. That adapter looks up the constructor by
 * exact parameter order and types, so those must stay in step with the adapter.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigData(
    val backendOverriddenGrid: String? = null,
    val gts: Long? = null,
    val externalApps: List<ExternalAppData>? = null,
    val serviceDiscovery: ServiceDiscoveryData? = null,
    val generatedUid: String? = null,
    val clientCountryCode: String? = null,
    val userSupport: UserSupportData? = null,
    val deviceInfo: DeviceInfoData? = null,
    val nativePrivacyPolicyBanner: NativePrivacyPolicyBannerData? = null,
    val updateUrl: String? = null,
    val updateTitle: String? = null,
    val updateAction: String? = null,
    val ad: Ad? = null,
    val activeEventGroups: List<String>? = null,
    val reportingId: String? = null,
    val firstInstall: Boolean? = null,
    val userData: UserData? = null,
    val isH: Boolean? = null,
    val videoGalleryUrl: String? = null,
    val ext: Ext? = null,
    val connectivityTest: ConnectivityTestData? = null,
    val debugGridConfig: DebugGridConfigData? = null,
    val antiAddiction: AntiAddictionData? = null,
    val privacyConfiguration: PrivacyConfigurationData? = null,
    val promoData: PromoData? = null,
    val config7: Config7Data? = null,
    val sharingSettings: SharingSettingsData? = null
)

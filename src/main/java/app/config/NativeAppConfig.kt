/*
 * Groups the privacy policy and app update banners, each optional, for ConfigRoot.
 */
package app.config

data class NativeAppConfig(
    val privacyPolicyBanner: PrivacyPolicyBanner?,  // optional
    val appUpdateBanner: AppUpdateBanner?  // optional
)

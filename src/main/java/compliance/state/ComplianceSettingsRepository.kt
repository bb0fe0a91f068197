package compliance.state

import ads.config.AdvertisingConfig

/** The SDK's settings and the subject values that the app passes in after set-up. */
class ComplianceSettingsRepository(val advertisingConfig: AdvertisingConfig) {
    var publisherProvidedId: String = advertisingConfig.publisherId

    var selectedAgeRange: String? = null

    val settings: ComplianceSettingsRepository get() = this

    /** Strict mode asks for the stored privacy consent before anything is allowed. */
    val checkPrivacyConsent: Boolean get() = advertisingConfig.strictMode
}

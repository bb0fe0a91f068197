/*
 * Answers most compliance checks with one shared negative result that carries
 * APP_PROTECTED_MODE_ACTIVE. Two checks can pass: the allowed check, which depends on the
 * privacy-consent settings, and the third-party account check for one fixed vendor id. The sharing
 * parameters describe a non-IAB vendor that is system opted out and fails the advertising age
 * limit. The sharing filter lists the gate ids configured for vendor initialisation.
 */
package compliance.checks

import advertising.AdvertisingIdClient2 as AdvertisingIdInfoManager
import app.compliance.model.ComplianceCheckResult
import app.compliance.model.ComplianceResultReason
import app.compliance.model.VendorInfo
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.BaseComplianceRules
import compliance5.EvaluatorFactory
import compliance.persistence.PersistenceDataController
import compliance.state.ComplianceSettingsRepository

/**
 * Compliance rules under which almost every check fails. Only the privacy consent check and the
 * Gamecenter third-party account check can pass.
 */
class VendorComplianceRules(
    private val complianceSettingsRepository: ComplianceSettingsRepository,
    advertisingIdInfoManager: AdvertisingIdInfoManager,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory,
) : BaseComplianceRules(
    advertisingIdInfoManager,
    persistenceDataController,
    sharedPreferencesData,
    factory
) {

    // Negative result returned by most checks.
    private val defaultResult = ComplianceCheckResult(
        value = false,
        failReason = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE
    )

    private val vendorNames = listOf("TrackingIO", "HuaweiAnalytics", "TiktokApplog")

    /**
     * When privacy-consent checking is off, this check always passes. When it is on, the check
     * passes only if the stored consent flag is true, and a missing flag counts as false.
     */
    override fun checkAllowed(): ComplianceCheckResult {
        if (complianceSettingsRepository.settings.checkPrivacyConsent) {
            return if (sharedPreferencesData.getBoolean("O7Compliance_IsPrivacyConsentPassed", false)) {
                ComplianceCheckResult(value = true)
            } else {
                // Returns the shared defaultResult instance, so callers get the same object as
                // from the other failing checks.
                defaultResult
            }
        }
        return ComplianceCheckResult(value = true)
    }

    override fun checkVendor(vendorId: String?) = defaultResult

    override fun checkThirdPartyAnalytics(vendorId: String?) = defaultResult

    override fun checkInternalUserDataSharing() = defaultResult

    override fun checkInterestBasedAds(vendorId: String?) = defaultResult

    override fun checkNonKidsContent() = defaultResult

    /**
     * The comparison is exact and case-sensitive, so a null id or any other id fails.
     */
    override fun checkThirdPartyAccount(vendorId: String?): ComplianceCheckResult {
        return if (vendorId == "Gamecenter") {
            ComplianceCheckResult(value = true)
        } else {
            defaultResult
        }
    }

    override fun checkAdvertisingIdSharing() = defaultResult

    override fun checkInAppPurchases() = defaultResult

    override fun checkExternalAppRedirection(sourceVendorId: String) = defaultResult

    override fun checkRateApp() = defaultResult

    /**
     * The values are the strings "false" and "true" produced by Boolean.toString, not Boolean
     * values.
     */
    override fun getSharingParameters(vendorId: String) = VendorInfo(
        mutableMapOf(
            "isIabVendor" to false.toString(),
            "isSystemOptOut" to true.toString(),
            "isAdvertisingAgeLimitPassed" to false.toString()
        )
    )

    // Comma-separated list of the vendors configured for the vendor initialisation check.
    override fun getSharingFilter() = findComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)
        ?.sanGateFlags
        ?.map { it.sanGateId }
        ?.joinToString()
}

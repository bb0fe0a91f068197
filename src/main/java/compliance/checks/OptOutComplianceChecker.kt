/*
 * Answers compliance checks from a single stored opt-out flag in shared preferences: while that
 * flag is absent or false, analytics, interest-based ads and vendor initialisation all get a valid
 * consent state. The class is open, but every override except the rate-app check is final, so
 * subclasses can change only that check. The sharing filter either excludes all flagged vendors or
 * returns null.
 */
package compliance.checks

import advertising.AdvertisingIdClient2
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.BaseComplianceRules
import compliance5.EvaluatorFactory
import app.compliance.model.ComplianceCheckResult
import compliance.persistence.PersistenceDataController

/**
 * Compliance checks whose consent state comes from the stored opt-out flag
 */
public open class OptOutComplianceChecker(
    advertisingIdInfoManager: AdvertisingIdClient2,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory,
) : BaseComplianceRules(advertisingIdInfoManager, persistenceDataController, sharedPreferencesData, factory) {

    final override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceCheckResult {
        // Only the three analytics vendor ids are checked; any other id, including null, fails.
        return when (vendorId) {
            "Firebase",
            "AppsFlyer",
            "Singular",
                -> createResultForCheck(
                type = ComplianceChecks.THIRD_PARTY_ANALYTICS,
                isOptInStateValid = true,
                isConsentStateValid = isNotOptedOut(),
            )
            else -> ComplianceCheckResult(false)
        }
    }

    /**
     * The vendor id is ignored, so every vendor gets the same opt-out-based answer.
     */
    final override fun checkInterestBasedAds(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.INTEREST_BASED_ADS,
            isOptInStateValid = true,
            isConsentStateValid = isNotOptedOut(),
        )
    }

    final override fun checkNonKidsContent(): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.NON_KIDS_CONTENT,
        )
    }

    override fun checkRateApp(): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.RATE_APP,
        )
    }

    final override fun getSharingFilter(): String? {
        val check = ComplianceChecks.VENDOR_INITIALISATION
        val isInterestBasedAdsAllowed = createResultForCheck(
            type = check,
            isOptInStateValid = true,
            isConsentStateValid = isNotOptedOut(),
        ).value
        // When opted out, all gate ids are joined with ", "; if the check has no flags the result
        // is an empty string, not null.
        if (!isInterestBasedAdsAllowed) {
            val vendorsForExclusion = mutableListOf<String?>()

            val flags = findComplianceCheck(check)?.sanGateFlags

            flags?.let {
                for (vendor in flags) {
                    vendorsForExclusion.add(vendor.sanGateId)
                }
            }

            return vendorsForExclusion.joinToString()
        }
        return null
    }

    fun isNotOptedOut(): Boolean {
        // A missing flag reads as false, so a user counts as not opted out until the flag is
        // stored as true.
        return !sharedPreferencesData.getBoolean("O7Compliance_OptOut", false)
    }
}

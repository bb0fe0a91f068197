/*
 * Answers each compliance check from the CCPA privacy evaluator obtained through the evaluator
 * factory, not from per-vendor consent. Third-party analytics and interest-based ads feed that
 * evaluator's result in as the consent state, while the non-kids and rate-app checks use the base
 * defaults. The sharing filter is all-or-nothing: when the evaluator fails, every vendor listed in
 * the initialisation check's flags is excluded.
 */
package compliance.checks

import advertising.AdvertisingIdClient2
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.persistence.model.Evaluators
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.BaseComplianceRules
import compliance5.EvaluatorFactory
import app.compliance.model.ComplianceCheckResult
import compliance.persistence.PersistenceDataController

/**
 * Compliance checks whose consent state comes from the CCPA privacy evaluator
 */
public class CcpaComplianceChecker(
    advertisingIdInfoManager: AdvertisingIdClient2,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory,
) : BaseComplianceRules(advertisingIdInfoManager, persistenceDataController, sharedPreferencesData, factory) {

    override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceCheckResult {
        // Only the three analytics vendor ids get a real check; any other id, including null,
        // fails outright.
        return when (vendorId) {
            "Firebase",
            "AppsFlyer",
            "Singular",
                -> createResultForCheck(
                type = ComplianceChecks.THIRD_PARTY_ANALYTICS,
                isOptInStateValid = true,
                isConsentStateValid = isCcpaEvaluatorPassed(),
            )
            else -> ComplianceCheckResult(false)
        }
    }

    /**
     * The vendor id plays no part here, so every vendor gets the same CCPA-based answer.
     */
    override fun checkInterestBasedAds(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.INTEREST_BASED_ADS,
            isOptInStateValid = true,
            isConsentStateValid = isCcpaEvaluatorPassed(),
        )
    }

    override fun checkNonKidsContent(): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.NON_KIDS_CONTENT,
        )
    }

    override fun checkRateApp(): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.RATE_APP,
        )
    }

    override fun getSharingFilter(): String? {
        val check = ComplianceChecks.VENDOR_INITIALISATION
        val isInterestBasedAdsAllowed = createResultForCheck(
            type = check,
            isOptInStateValid = true,
            isConsentStateValid = isCcpaEvaluatorPassed(),
        ).value
        // When allowed, null means nothing is filtered; when not allowed, the flags' gate ids are
        // joined with ", ", for example a and b give "a, b", and missing flags give an empty
        // string rather than null.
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

    /**
     * The evaluator is requested from the factory each time this is called, with the shared
     * preferences data passed in.
     */
    fun isCcpaEvaluatorPassed() : Boolean {
        return factory.provideEvaluator(Evaluators.CCPA_PRIVACY, sharedPreferencesData).evaluate()
    }
}

/*
 * Opt-out compliance checker whose allowed check depends only on the stored privacy-consent flag;
 * all other checks keep the OptOutComplianceChecker behaviour.
 */
package compliance.checks

import advertising.AdvertisingIdClient2 as AdvertisingIdInfoManager
import app.compliance.model.ComplianceCheckResult
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance5.EvaluatorFactory
import compliance.persistence.PersistenceDataController

class PrivacyConsentRules(
    advertisingIdInfoManager: AdvertisingIdInfoManager,
    dataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    evaluatorFactory: EvaluatorFactory
) : OptOutComplianceChecker(
    advertisingIdInfoManager,
    dataController,
    sharedPreferencesData,
    evaluatorFactory
) {

    private val trackingVendors = listOf("TrackingIO", "HuaweiAnalytics", "TiktokApplog", "TiktokDatalink")

    /**
     * A missing preference counts as no consent, so the result stays false until the flag is
     * written as true.
     */
    override fun checkAllowed(): ComplianceCheckResult {
        return ComplianceCheckResult(
            value = sharedPreferencesData.getBoolean("O7Compliance_IsPrivacyConsentPassed", false)
        )
    }
}

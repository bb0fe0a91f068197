/*
 * Opt-out compliance checker that overrides only the rate-app check. It builds that result with
 * createResultForCheck for ComplianceChecks.RATE_APP, while every other check keeps the
 * OptOutComplianceChecker behaviour.
 */
package compliance.checks

import advertising.AdvertisingIdClient2 as AdvertisingIdInfoManager
import app.compliance.model.ComplianceCheckResult
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance5.EvaluatorFactory
import compliance.persistence.PersistenceDataController

class RateAppRules(
    advertisingIdInfoManager: AdvertisingIdInfoManager,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    supportedProperties: EvaluatorFactory,
) : OptOutComplianceChecker(
    advertisingIdInfoManager,
    persistenceDataController,
    sharedPreferencesData,
    supportedProperties,
) {

    /**
     * The result comes entirely from the base class helper for the RATE_APP entry; this class adds
     * no condition of its own.
     */
    override fun checkRateApp(): ComplianceCheckResult =
        createResultForCheck(ComplianceChecks.RATE_APP)
}

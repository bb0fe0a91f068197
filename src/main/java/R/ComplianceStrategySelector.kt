/*
 * Picks the compliance rule set to use by reading the active regulation and mapping it to one
 * BaseComplianceRules implementation. selectStrategy first checks the compliance mode in shared
 * preferences, then either forces Regulations.DEFAULT or reads the stored config from the
 * persistence controller. Every branch builds a new checker from the same advertising-id,
 * persistence, preferences and evaluator dependencies, and only the ordinal-6 branch also receives
 * the settings repository.
 */
package R

import advertising.AdvertisingIdClient2
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.data.internal.persistence.model.Regulations
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.checks.CcpaComplianceChecker
import compliance.checks.NonTcfComplianceChecker
import compliance.checks.OptOutComplianceChecker
import compliance.checks.PrivacyConsentRules
import compliance.checks.RateAppRules
import compliance.checks.TcfComplianceChecker
import compliance.checks.VendorComplianceRules
import compliance.persistence.ComplianceRepository
import compliance.persistence.PersistenceDataController
import compliance.BaseComplianceRules
import compliance.state.ComplianceSettingsRepository
import compliance5.EvaluatorFactory

internal class ComplianceStrategySelector(
    private val settingsRepository: ComplianceSettingsRepository,
    private val advertisingIdManager: AdvertisingIdClient2,
    private val persistenceController: PersistenceDataController,
    private val sharedPreferencesProvider: SharedPreferencesDataProvider,
    private val evaluatorFactory: EvaluatorFactory

) : StrategySelector {
    override fun selectStrategy(): BaseComplianceRules {
        // In PROTECTED mode the stored config is never read; otherwise persistenceController must
        // actually be a ComplianceRepository, or the cast throws ClassCastException.
        val storedRegulation =
            if (sharedPreferencesProvider.getComplianceMode() == ComplianceMode.PROTECTED) {
                Regulations.DEFAULT
            } else {
                (persistenceController as ComplianceRepository).getData().config.activeRegulation
            }
        // Dispatch is by enum ordinal, not constant name, so reordering or inserting Regulations
        // constants changes which checker is built without any error; a null regulation counts as
        // DEFAULT, and an ordinal above 6 throws NoWhenBranchMatchedException.
        return when ((storedRegulation ?: Regulations.DEFAULT).ordinal) {
            0 -> TcfComplianceChecker(
                advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            1 -> PrivacyConsentRules(
                advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            2 -> OptOutComplianceChecker(
                advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            3 -> NonTcfComplianceChecker(
                advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            4 -> CcpaComplianceChecker(
                advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            5 -> RateAppRules(
                advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            6 -> VendorComplianceRules(
                settingsRepository, advertisingIdManager, persistenceController, sharedPreferencesProvider, evaluatorFactory
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }
}

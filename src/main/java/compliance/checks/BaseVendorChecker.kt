/*
 * Gives TCF and non-TCF checkers a shared per-vendor consent lookup on top of the base compliance
 * rules. A vendor's answer comes first from the stored non-IAB vendor list in persisted data and,
 * only when no stored consent is found, from a fixed set of ids allowed by default.
 */
package compliance.checks

import advertising.AdvertisingIdClient2
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.BaseComplianceRules
import compliance5.EvaluatorFactory
import compliance.persistence.PersistenceDataController

public abstract class BaseVendorChecker(
    advertisingIdInfoManager: AdvertisingIdClient2,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory,
) : BaseComplianceRules(advertisingIdInfoManager, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * @return the stored consent of the matching non-IAB vendor, otherwise whether the vendor
     * is one of the vendors allowed by default
     */
    fun isVendorAllowed(vendorId: String?): Boolean {
        // A null id stands for no specific vendor and passes.
        if (vendorId == null) {
            return true
        }
        val isVendorAllowed =
            persistenceDataController.getData().nonIabVendorList?.firstOrNull { it.id == vendorId }?.consent

        // The first list entry with this id decides; a matching entry with null consent, or no
        // entry at all, falls through to the default set, so later duplicates are never consulted.
        if (isVendorAllowed != null) {
            return isVendorAllowed
        }

        return when (vendorId) {
            "Outfit7" -> true
            "DreamingOf13plus" -> true
            "Firebase" -> true
            "AppsFlyer" -> true
            "Singular" -> true
            "Subscription" -> true
            "Gamecenter" -> true
            "YouTube" -> true
            else -> false
        }
    }
}

/*
 * Decides compliance checks per vendor when no TCF consent applies, using the stored or default
 * vendor consent inherited from BaseVendorChecker. Analytics checks also require every sub-vendor
 * listed in the analytics check's third-party vendor map to be allowed, and the grouped "jwsdk" id
 * for interest-based ads passes only when all of its listed sub-vendors do. The sharing filter is
 * built vendor by vendor from the initialisation check's flags, so only disallowed vendors are
 * excluded.
 */
package compliance.checks

import advertising.AdvertisingIdClient2
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance5.EvaluatorFactory
import app.logging.Log2
import app.compliance.model.ComplianceCheckResult
import compliance.persistence.PersistenceDataController

public class NonTcfComplianceChecker(
    advertisingIdInfoManager: AdvertisingIdClient2,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory,
) : BaseVendorChecker(advertisingIdInfoManager, persistenceDataController, sharedPreferencesData, factory) {

    override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceCheckResult {
        // Ids outside the three analytics vendors, including null, fail without any consent
        // lookup.
        return when (vendorId) {
            "Firebase",
            "AppsFlyer",
            "Singular",
                -> {
                val type = ComplianceChecks.THIRD_PARTY_ANALYTICS
                createResultForCheck(
                    type = type,
                    isOptInStateValid = true,
                    isLegalOperationsVerified = checkVendorAllowed(
                        vendorId,
                    ),
                )
            }
            else -> ComplianceCheckResult(false)
        }
    }

    override fun checkInterestBasedAds(vendorId: String?): ComplianceCheckResult {
        // Each sub-vendor goes back through this method, so it is judged by its own stored or
        // default consent; an empty sub-vendor list never enters the loop and passes.
        if (vendorId == "jwsdk") {
            // JWSDK vendor is a set of multiple vendors
            // in this case, if any of sub-vendors check fails, whole check fails
            val complianceCheck = findComplianceCheck(ComplianceChecks.INTEREST_BASED_ADS)
            val thirdPartyVendors = complianceCheck?.vendorThirdPartyVendors

            val vendors = thirdPartyVendors?.get(vendorId)
                ?: return ComplianceCheckResult(false) // no vendors specified, check fails

            vendors.forEach {
                if (!checkInterestBasedAds(it).value) {
                    return ComplianceCheckResult(false) // some sub-vendor forbidden, check fails
                }
            }

            return ComplianceCheckResult(true) // all sub-vendors are fine, check passes
        }

        // Ordinary vendors pass their stored or default consent as the legal-operations flag; a
        // null id is allowed by isVendorAllowed.
        return createResultForCheck(
            type = ComplianceChecks.INTEREST_BASED_ADS,
            isOptInStateValid = true,
            isLegalOperationsVerified = isVendorAllowed(vendorId),
        )
    }

    override fun checkNonKidsContent(): ComplianceCheckResult {
        return createResultForCheck(
            type = ComplianceChecks.NON_KIDS_CONTENT,
        )
    }

    override fun checkRateApp(): ComplianceCheckResult {
        // Unlike the other checks, the rate-app result is built with an explicit false opt-out
        // state.
        return createResultForCheck(
            type = ComplianceChecks.RATE_APP,
            isOptOutStateValid = false,
        )
    }

    override fun getSharingFilter(): String? {
        val vendorsForExclusion = mutableListOf<String?>()
        val check = ComplianceChecks.VENDOR_INITIALISATION
        val sanGateFlags = findComplianceCheck(check)?.sanGateFlags
        // Missing flags return null; flags where every vendor is allowed return an empty string.
        sanGateFlags?.let {
            for (vendor in sanGateFlags) {
                val id = vendor.id

                // Each flag's own id is looked up, but its gate id is what goes into the exclusion
                // list.
                val isVendorAllowed = createResultForCheck(
                    type = check,
                    isOptInStateValid = true,
                    isConsentStateValid = isVendorAllowed(id),
                ).value

                if (!isVendorAllowed) {
                    vendorsForExclusion.add(vendor.sanGateId)
                }
            }

            return vendorsForExclusion.joinToString()
        }
        return null
    }

    /**
     * checks that every third party vendor listed for the given analytics vendor is allowed
     * @param vendorId vendor id to check
     * @return true = condition checks passed
     *         false = condition check  failed
     */
    private fun checkVendorAllowed(
        vendorId: String?,
    ): Boolean {
        if ( vendorId == null) {
            return true // undefined vendor is passed -> allow it
        }

        // The vendor's own stored or default consent must pass first.
        if (!isVendorAllowed(vendorId)) {
            return false
        }

        // A missing or empty sub-vendor list passes.
        val isBasecoreRequirementSatisfied = when (vendorId) {
            "Firebase",
            "AppsFlyer",
            "Singular",
            -> {
                val list =
                    findComplianceCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS)?.vendorThirdPartyVendors?.get(vendorId)
                // firstOrNull finds the first sub-vendor whose analytics result fails, so a null
                // result means none failed; sub-vendors are judged only by isVendorAllowed, not by
                // sub-vendor lists of their own.
                list?.firstOrNull {
                    !createResultForCheck(
                        type = ComplianceChecks.THIRD_PARTY_ANALYTICS,
                        isOptInStateValid = true,
                        isLegalOperationsVerified = isVendorAllowed(
                            it
                        ),
                    ).value
                } == null
            }
            else -> true
        }.also {
            // The log runs for both branches, since also follows the whole when expression.
            if (Log2.enabled) Log2.fileLogger.enqueue("areVendorsThirdPartyVendorsAllowed - is vendor[$vendorId] allowed = $it")
        }

        return isBasecoreRequirementSatisfied
    }
}

/*
 * Decides compliance checks for vendors under the IAB TCF framework, reading the TC string and the
 * purpose and vendor consent strings from shared preferences. A vendor's IAB id comes from the
 * parameters of the relevant compliance check; with a non-empty TC string and that id present the
 * TCF path is taken, otherwise the stored or default consent from BaseVendorChecker applies. For
 * interest-based ads the TCF path reads the vendor's declared purposes from the global vendor list
 * and needs both device-storage and personalised-ads purposes allowed.
 */
package compliance.checks

import advertising.AdvertisingIdClient2
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.persistence.model.Evaluators
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance5.EvaluatorFactory
import compliance5.TcfVendorConsentInput
import app.logging.Log2
import app.compliance.model.ComplianceCheckResult
import app.compliance.model.VendorInfo
import compliance.persistence.PersistenceDataController

public class TcfComplianceChecker(
    advertisingIdInfoManager: AdvertisingIdClient2,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory,
) : BaseVendorChecker(advertisingIdInfoManager, persistenceDataController, sharedPreferencesData, factory) {

    internal fun isIabInterestBasedAdsAllowed(vendorId: Int): Boolean {
        // Global vendor list keys are strings, so the numeric id is converted before lookup; an
        // unknown vendor yields a null purpose map.
        val iabVendor = persistenceDataController.getData().globalVendorList.vendors[vendorId.toString()]
        val iabPurposes: HashMap<CacheAwareFetch, PurposeBasis>? =
            iabVendor?.let {
                // Consent purposes are written first and legitimate-interest purposes second, so a
                // purpose listed under both ends up with the legitimate-interest basis.
                hashMapOf<CacheAwareFetch, PurposeBasis>().apply {
                    putPurposes(this, PurposeBasis.CONSENT, it.purposes)
                    putPurposes(
                        this,
                        PurposeBasis.LEGITIMATE_INTEREST,
                        it.legitimateInterestPurposes
                    )
                }
            }
        return if (iabPurposes == null) {
            Log2.warn("isIabInterestBasedAdsAllowed - IAB vendor doesn't exist, protected mode by default")
            false // vendor is not in the IAB vendor list, protected mode by default
        } else {
            val isPermissionAllowed = getPurposeStatus(
                CacheAwareFetch.STORE_AND_ACCESS_INFORMATION_ON_DEVICE,
                iabPurposes,
                vendorId
            )
            val isPersonalizedAdsAllowed =
                getPurposeStatus(
                    CacheAwareFetch.SELECT_PERSONALISED_ADS,
                    iabPurposes,
                    vendorId
                )

            // A purpose the vendor does not declare comes back as NOT_REQUIRED, which is not
            // ALLOWED, so both purposes must be declared and granted for the vendor to pass.
            isPermissionAllowed == CacheLookup.ALLOWED && isPersonalizedAdsAllowed == CacheLookup.ALLOWED
        }
    }

    // IAB vendors always pass the third party analytics check
    internal fun isIabThirdPartyAnalyticsAllowed(vendorId: Int): Boolean {
        // The id is not read, so under TCF an analytics vendor's result rests only on the
        // sub-vendor checks in checkVendorAllowed.
        return true
    }

    public override fun getSharingParameters(vendorId: String): VendorInfo {
        val vendorInfo = super.getSharingParameters(vendorId)
        val map = vendorInfo.infoMap.toMutableMap()

        // The first of the two checks whose parameters give this vendor a numeric IAB id is
        // picked; below, only whether one exists is used.
        val check: ComplianceChecks? = listOf(
            ComplianceChecks.INTEREST_BASED_ADS,
            ComplianceChecks.THIRD_PARTY_ANALYTICS
        ).find {
            findComplianceCheck(it)?.parameters?.get(vendorId)?.toInt() != null }


        val isIabVendor = check != null

        // The isIabVendor entry is true only when a non-empty TC string is stored and the vendor
        // has an IAB id; for example, a mapped id with an empty TC string gives false.
        val isTcfConsentDataAvailable = !sharedPreferencesData.getString("IABTCF_TCString").isNullOrEmpty() &&
            isIabVendor

        map["isIabVendor"] = isTcfConsentDataAvailable.toString()

        // A null age-limit result counts as passed; only an explicit false fails.
        val isAdvertisingAgeLimitPassed = evaluateAgeLimit(ComplianceChecks.INTEREST_BASED_ADS) != false

        map["isAdvertisingAgeLimitPassed"] = isAdvertisingAgeLimitPassed.toString()

        return VendorInfo(map)
    }

    override fun checkThirdPartyAnalytics(vendorId: String?): ComplianceCheckResult {
        // Only the three analytics vendor ids are checked, using the always-true IAB rule when TCF
        // applies; any other id fails.
        return when (vendorId) {
            "Firebase",
            "AppsFlyer",
            "Singular",
                -> {
                createResultForCheck(
                    type = ComplianceChecks.THIRD_PARTY_ANALYTICS,
                    isOptInStateValid = true,
                    isLegalOperationsVerified = checkVendorAllowed(
                        ComplianceChecks.THIRD_PARTY_ANALYTICS,
                        vendorId,
                        iabVendorAllowed = this::isIabThirdPartyAnalyticsAllowed
                    ),
                )
            }
            else -> ComplianceCheckResult(false)
        }
    }

    override fun checkInterestBasedAds(vendorId: String?): ComplianceCheckResult {
        if (vendorId == "jwsdk") {
            // JWSDK vendor is a set of multiple vendors
            // in this case, if any of sub-vendors check fails, whole check fails
            val complianceCheck = findComplianceCheck(ComplianceChecks.INTEREST_BASED_ADS)
            val thirdPartyVendors = complianceCheck?.vendorThirdPartyVendors

            val vendors = thirdPartyVendors?.get(vendorId)
                ?: return ComplianceCheckResult(false) // no vendors specified, check fails

            // Each sub-vendor re-enters this method and takes the TCF or fallback path on its own;
            // an empty list passes.
            vendors.forEach {
                if (!checkInterestBasedAds(it).value) {
                    return ComplianceCheckResult(false) // some sub-vendor forbidden, check fails
                }
            }

            return ComplianceCheckResult(true) // all sub-vendors are fine, check passes
        }

        val check = ComplianceChecks.INTEREST_BASED_ADS
        // Other vendors use the purpose-based IAB rule when TCF applies to them.
        return createResultForCheck(
            type = check,
            isOptInStateValid = true,
            isLegalOperationsVerified = checkVendorAllowed(
                check,
                vendorId,
                iabVendorAllowed = this::isIabInterestBasedAdsAllowed,
            ),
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
        val vendorsForExclusion = mutableListOf<String?>()
        val check = ComplianceChecks.VENDOR_INITIALISATION
        val sanGateFlags = findComplianceCheck(check)?.sanGateFlags
        // Filter decisions use only the stored or default vendor consent, not TCF data; missing
        // flags give null and all-allowed flags give an empty string.
        sanGateFlags?.let {
            for (vendor in sanGateFlags) {
                val id = vendor.id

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
     * every vendor specific check
     * @param checkType compliance type from which the IAB id of the vendor is read
     * @param vendorId vendor id to check
     * @param iabVendorAllowed custom condition for vendors of IAB category
     * @return true = condition checks passed
     *         false = condition check  failed
     */
    fun checkVendorAllowed(
        checkType: ComplianceChecks,
        vendorId: String?,
        iabVendorAllowed: (Int) -> Boolean,
    ): Boolean {
        if ( vendorId == null) {
            return true // undefined vendor is passed -> allow it
        }

        // id of given vendor in IAB TCF vendor list
        val iabVendorId = findComplianceCheck(checkType)
            ?.parameters
            ?.get(vendorId)
            ?.toInt()

        // The TCF path needs both a non-empty TC string and an IAB id for this vendor under
        // checkType, which also makes the non-null assertion below hold.
        val isTcfEnabled = !sharedPreferencesData.getString("IABTCF_TCString").isNullOrEmpty() && iabVendorId != null

        val isOptIn =
            if (isTcfEnabled) iabVendorAllowed(iabVendorId!!) else isVendorAllowed(vendorId)

        if (!isOptIn) {
            return false
        }

        val isBasecoreRequirementSatisfied = when (vendorId) {
            "Firebase",
            "AppsFlyer",
            "Singular",
            -> {
                // every third party vendor listed for this vendor has to pass the analytics check
                val list =
                    findComplianceCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS)?.vendorThirdPartyVendors?.get(vendorId)
                // Sub-vendors go through this same method with the analytics IAB rule, so a
                // sub-vendor that is itself one of the three analytics ids has its own list
                // checked recursively; a missing or empty list passes.
                val isAllowed = list?.firstOrNull {
                    !createResultForCheck(
                        type = ComplianceChecks.THIRD_PARTY_ANALYTICS,
                        isOptInStateValid = true,
                        isLegalOperationsVerified = checkVendorAllowed(
                            ComplianceChecks.THIRD_PARTY_ANALYTICS,
                            it,
                            this::isIabThirdPartyAnalyticsAllowed
                        ),
                    ).value
                } == null
                if (Log2.enabled) Log2.fileLogger.enqueue("areVendorsThirdPartyVendorsAllowed - is vendor[$vendorId] allowed = $isAllowed")
                isAllowed
            }
            else -> true
        }

        return isBasecoreRequirementSatisfied
    }

    fun getPurposeStatus(
        purpose: CacheAwareFetch,
        iabPurposes: HashMap<CacheAwareFetch, PurposeBasis>,
        vendorId: Int,
    ): CacheLookup {
        // if purpose is not declared, it is not required
        val purposeBasis = iabPurposes[purpose] ?: return CacheLookup.NOT_REQUIRED
        // Ids are shifted down by one before being passed as offsets, so purpose id 3 is read at
        // offset 2 and vendor 10 at offset 9.
        val tcfDeviceAccessPurposeId = purpose.id - 1
        return when (purposeBasis) {
            PurposeBasis.LEGITIMATE_INTEREST -> {
                // A missing purpose or vendor legitimate-interest string counts as not granted, so
                // both must be stored and set for ALLOWED.
                val isPurposeAllowed = sharedPreferencesData.getString("IABTCF_PurposeLegitimateInterests")?.let {
                    isTcfConsentGiven(tcfDeviceAccessPurposeId, it)
                } ?: false

                val isVendorAllowed =
                    sharedPreferencesData.getString("IABTCF_VendorLegitimateInterests")
                        ?.let {
                            isTcfConsentGiven(vendorId - 1, it)
                        } ?: false

                if (isPurposeAllowed && isVendorAllowed) {
                    CacheLookup.ALLOWED
                } else {
                    CacheLookup.NOT_ALLOWED
                }
            }
            PurposeBasis.CONSENT -> {
                // The consent basis reads the consent strings instead, with the same rule that a
                // missing string means not granted.
                val isPurposeAllowed = sharedPreferencesData.getString("IABTCF_PurposeConsents")?.let {
                    isTcfConsentGiven(tcfDeviceAccessPurposeId, it)
                } ?: false

                val isVendorAllowed = sharedPreferencesData.getString("IABTCF_VendorConsents")?.let {
                    isTcfConsentGiven(vendorId - 1, it)
                } ?: false

                if (isPurposeAllowed && isVendorAllowed) {
                    CacheLookup.ALLOWED
                } else {
                    CacheLookup.NOT_ALLOWED
                }
            }
        }
    }

    fun isTcfConsentGiven(offset: Int, tcfString: String): Boolean {
        // A TCF vendor consent evaluator is requested from the factory on each call, with the
        // offset and string as its input.
        return factory.provideEvaluator(
            Evaluators.TCF_VENDOR_CONSENT,
            sharedPreferencesData,
            TcfVendorConsentInput(offset, tcfString)
        ).evaluate()
    }

    fun HashMap<CacheAwareFetch, PurposeBasis>.putPurposes(
        hashMap: HashMap<CacheAwareFetch, PurposeBasis>,
        purposeBasis: PurposeBasis,
        purposes: List<Number>,
    ) {
        // Numeric purpose ids are matched to entries by id after toInt, so 2.0 maps like 2; ids
        // with no matching entry or matching UNKNOWN are skipped, and a later write replaces an
        // earlier basis for the same purpose.
        purposes.forEach { purposeId ->
            CacheAwareFetch.values()
                .firstOrNull { it.id == purposeId.toInt() }
                ?.let {
                    if (it != CacheAwareFetch.UNKNOWN) hashMap[it] = purposeBasis
                }
        }
    }
}

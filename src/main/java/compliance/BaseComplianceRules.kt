/*
 * Decides whether compliance-gated features may run, returning a ComplianceCheckResult that holds
 * a pass flag and, on failure, a reason. Most public checks go through createResultForCheck, which
 * tests in a fixed order: local protected compliance mode, then the remote protectedMode flag of
 * the matching persisted ComplianceCheck, then the age limit, then the system ad-tracking opt-out,
 * then caller-supplied flags. Persisted config is read from persistenceDataController, and local
 * state (compliance mode, birth year, stored age flag) from sharedPreferencesData. Age decisions
 * are delegated to an evaluator built by factory, and subclasses supply the sharing filter.
 */
package compliance

import ads.config.ResourceSource
import advertising.AdvertisingIdClient2
import app.compliance.model.ComplianceCheckResult
import app.compliance.model.ComplianceResultReason
import app.compliance.model.VendorInfo
import app.logging.Log2
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.a11.compliance.core.data.internal.persistence.model.Evaluators
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.persistence.PersistenceDataController
import compliance5.EvaluatorFactory
import kotlinx.coroutines.runBlocking

/**
 * Abstract because subclasses must provide getSharingFilter; all other ResourceSource checks are
 * implemented here.
 */
abstract class BaseComplianceRules(
    val advertisingIdInfoManager: AdvertisingIdClient2, val persistenceDataController: PersistenceDataController,
    val sharedPreferencesData: SharedPreferencesDataProvider,
    val factory: EvaluatorFactory
):ResourceSource {

    companion object {

    }

    /**
     * One listed provider string passes unconditionally; any other value, including null, goes
     * through the full third-party account check.
     */
    override fun checkThirdPartyAccount(provider:String?):ComplianceCheckResult{
        return when(provider){
            "Gamecenter"-> ComplianceCheckResult(true)
            else -> createResultForCheck(ComplianceChecks.THIRD_PARTY_USER_ACCOUNT)
        }
    }

    /**
     * Passes without reading any config or preference state.
     */
    override fun checkAllowed(): ComplianceCheckResult {
       return ComplianceCheckResult(true)
    }

    /**
     * The only check here that turns on the system opt-out test, so a limited ad-tracking setting
     * or a failed ad id lookup denies it.
     */
    override fun checkAdvertisingIdSharing(): ComplianceCheckResult {
        return createResultForCheck(
                type = ComplianceChecks.ADVERTISING_ID_SHARING_ALLOWED,
                isOptInStateValid = true
        )
    }

    /**
     * The result depends only on the redirection check, not on the given vendor id.
     */
    override fun checkExternalAppRedirection(
        sourceVendorId: String
    ): ComplianceCheckResult {
        return createResultForCheck(ComplianceChecks.EXTERNAL_APP_REDIRECTION)
    }

    /**
     * Only the remote protected flag is consulted, not the local compliance mode or the age limit,
     * so this passes whenever the config or the matching check is missing.
     */
    override fun checkInAppPurchases(): ComplianceCheckResult {
        val complianceCheck = ComplianceChecks.IN_APP_PURCHASES
        findComplianceCheck(complianceCheck)?.let { check ->
            if (check.protectedMode) {
                Log2.log("remote protected mode active for $complianceCheck")
                return ComplianceCheckResult(
                    value = false,
                    failReason = ComplianceResultReason.REMOTE_PROTECTED_MODE_ACTIVE)

            }
        }
        return ComplianceCheckResult(
            value = true,
            failReason = null)
    }

    override fun checkVendor(vendor: String?): ComplianceCheckResult {
        return evaluateVendor(vendor)
    }

    /** A vendor may start only where the vendor initialisation check passes. */
    fun evaluateVendor(vendor: String?): ComplianceCheckResult {
        Log2.log("evaluating vendor $vendor")
        return createResultForCheck(ComplianceChecks.VENDOR_INITIALISATION)
    }

    override fun checkInternalUserDataSharing(): ComplianceCheckResult {
        return createResultForCheck(ComplianceChecks.INTERNAL_USER_DATA_SHARING)
    }

    /**
     * The first failing step returns its reason. The defaults leave the opt-in test off, the age
     * test on and the remaining flags passing. For example, with the compliance mode PROTECTED, a
     * call for EXTERNAL_APP_REDIRECTION returns APP_PROTECTED_MODE_ACTIVE even when the remote
     * flag is off.
     */
    fun createResultForCheck(
                                 type: ComplianceChecks,
                                 isOptInStateValid: Boolean = false,
                                 isOptOutStateValid: Boolean = true,
                                 evaluateVendor: Boolean = true,
                                 isConsentStateValid: Boolean = true,
                                 isLegalOperationsVerified: Boolean = true
    ): ComplianceCheckResult {
        Log2.log("creating check result for $type")
        if (sharedPreferencesData.getComplianceMode() == ComplianceMode.PROTECTED) {
            Log2.log("app protected mode active")
            return ComplianceCheckResult(
                value = false,
                failReason = ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE
            )
        }

        // A check absent from the persisted config, or a null config, skips this step.
        findComplianceCheck(type)?.let { check ->
            if (check.protectedMode) {
                Log2.log("remote protected mode active for $type")
                return ComplianceCheckResult(
                    value = false,
                    failReason = ComplianceResultReason.REMOTE_PROTECTED_MODE_ACTIVE
                )
            }
        }

        // Only an explicit false fails; null, when there is neither an age evaluator nor a stored
        // flag, lets the check continue.
        if(isOptOutStateValid){
             val ageAccepted = evaluateAgeLimit(type)
            if (ageAccepted == false) {
                Log2.log("local age limit not passed for $type")
                return ComplianceCheckResult(
                        value = false,
                        failReason = ComplianceResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
                )
            }
        }

        // check optout flag if we need to check it for current check
        if (isOptInStateValid && isSystemOptOut()) {
            Log2.log("system consent not given")
            return ComplianceCheckResult(
                value = false,
                failReason = ComplianceResultReason.SYSTEM_CONSENT_NOT_GIVEN
            )
        }

        // no need to check vendor consent if app already not allowed
        if (!isConsentStateValid) {
            Log2.log("app consent not given")
            return ComplianceCheckResult(
                value = false,
                failReason = ComplianceResultReason.APP_CONSENT_NOT_GIVEN
            )
        } else if (!evaluateVendor) {
            Log2.log("vendor age limit not passed")
            return ComplianceCheckResult(
                    value = false,
                    failReason = ComplianceResultReason.VENDOR_AGE_LIMIT_NOT_PASSED
            )
        } else if (!isLegalOperationsVerified) {
            Log2.log("vendor consent not given")
            return ComplianceCheckResult(
                    value = false,
                    failReason = ComplianceResultReason.VENDOR_CONSENT_NOT_GIVEN
            )
        }

        Log2.log("$type allowed")
        return ComplianceCheckResult(value = true)
    }

    /**
     * Returning null means no sharingFilter parameter is added in getSharingParameters.
     */
    abstract fun getSharingFilter(): String?
    fun findComplianceCheck(complianceCheck: ComplianceChecks): ComplianceCheck? {
        // The first entry with a matching id wins; the result is null when the config, its check
        // list or a match is missing.
        return persistenceDataController.getData().config?.complianceChecks?.firstOrNull { it.id == complianceCheck}
    }

    /** Whether the check passes now; the age limit check asks only the age rules. */
    fun isCheckPassed(complianceCheck: ComplianceChecks): Boolean =
        if (complianceCheck == ComplianceChecks.AGE_LIMIT_PASSED) checkAgeLimitPassed().value else createResultForCheck(complianceCheck).value

    /**
     * Unlike createResultForCheck, age is tested first and null counts as failure, and the local
     * compliance mode is not consulted. For example, no birth year and no stored key gives null,
     * which fails.
     */
    internal fun checkAgeLimitPassed(): ComplianceCheckResult {
        val complianceCheck = ComplianceChecks.AGE_LIMIT_PASSED

        val ageAccepted = evaluateAgeLimit(complianceCheck)
        if (ageAccepted != true) {
            Log2.log("local age limit not passed for $complianceCheck")
            return ComplianceCheckResult(
                value = false,
                failReason = ComplianceResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
            )
        }

        findComplianceCheck(complianceCheck)?.let { check ->
            if (check.protectedMode) {
                Log2.log("remote protected mode active for $complianceCheck")
                return ComplianceCheckResult(
                    value = false,
                    failReason = ComplianceResultReason.REMOTE_PROTECTED_MODE_ACTIVE
                )
            }
        }

        return ComplianceCheckResult(
            value = true,
            failReason = null)
    }

    /**
     * Tri-state result. With a stored birth year and an AGE evaluator on the check, the factory's
     * evaluator decides. Otherwise, including a birth year with no evaluator, the stored boolean
     * is used, or null when that key was never written.
     */
    fun evaluateAgeLimit(complianceCheck: ComplianceChecks) : Boolean? {
        sharedPreferencesData.getBirthYear()?.let {
            val evaluator = findComplianceCheck(complianceCheck)?.evaluatorList?.find {
               it.id==Evaluators.AGE
            }
            if (evaluator != null) {
                return factory.provideEvaluator(Evaluators.AGE, sharedPreferencesData).evaluate(evaluator)
            }
        }

        val preferences = sharedPreferencesData.getPreferencesForKey("O7Compliance_AgeLimitPassed")
        // The contains test separates a missing key from a stored false, since getBoolean would
        // report false for both.
        return if (preferences.contains("O7Compliance_AgeLimitPassed")) {
            sharedPreferencesData.getBoolean("O7Compliance_AgeLimitPassed", false)
        } else {
            null
        }
    }

    /**
     * A cached info is used first; only when it is null does the slower lookup run.
     */
    fun isSystemOptOut(): Boolean {
        val info = advertisingIdInfoManager.advertisingIdInfo
        if (info != null) return info.isLimitAdTrackingEnabled
        // a failed lookup counts as opted out
        return runCatching {
            // runBlocking holds the calling thread until the lookup finishes, and a null info from
            // it is also treated as opted out by the trailing elvis.
            runBlocking {
                this@BaseComplianceRules.advertisingIdInfoManager.getAdvertisingIdInfo()?.let {
                    it.isLimitAdTrackingEnabled
                }
            }
        }.getOrDefault(true) ?: true
    }

    /**
     * Every vendor gets isSystemOptOut as the string "true" or "false"; only the one listed vendor
     * name also gets sharingFilter, and only when it is non-null.
     */
    override fun getSharingParameters(vendor: String): VendorInfo {
        val parameters = mutableMapOf<String, String>()
        parameters["isSystemOptOut"] = isSystemOptOut().toString()
        if (vendor == "AppsFlyer") {
            getSharingFilter()?.let {
                parameters["sharingFilter"] = it
            }
        }
        return VendorInfo(
                parameters
        )
    }
}

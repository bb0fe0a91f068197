package compliance.bridge

import app.compliance.FailReason
import app.compliance.model.ComplianceCheckResult
import app.compliance.model.ComplianceResultReason
import app.compliance.ComplianceCheckResult as AppComplianceCheckResult

/**
 * ComplianceCheckMapper
 *
 * Maps internal compliance check results to the results passed to listeners.
 */
class ComplianceCheckMapper {
    /**
     * Maps an internal complianceCheckResult to a listener complianceCheckResult.
     *
     * @param complianceCheckResult The internal complianceCheckResult.
     * @return The listener ComplianceCheckResult with an equivalent fail reason.
     */
    fun toComplianceCheckResult(complianceCheckResult: ComplianceCheckResult): AppComplianceCheckResult {
        // This when has no else branch, so adding a ComplianceResultReason constant stops
        // compilation here until it is mapped. A null reason stays null.
        val failReason = when (complianceCheckResult.failReason) {
            null -> null
            ComplianceResultReason.APP_PROTECTED_MODE_ACTIVE ->
                FailReason.APP_PROTECTED_MODE_ACTIVE
            ComplianceResultReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED ->
                FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
            ComplianceResultReason.REMOTE_PROTECTED_MODE_ACTIVE ->
                FailReason.REMOTE_PROTECTED_MODE_ACTIVE
            ComplianceResultReason.VENDOR_AGE_LIMIT_NOT_PASSED ->
                FailReason.VENDOR_AGE_LIMIT_NOT_PASSED
            ComplianceResultReason.APP_CONSENT_NOT_GIVEN ->
                FailReason.APP_CONSENT_NOT_GIVEN
            ComplianceResultReason.SYSTEM_CONSENT_NOT_GIVEN ->
                FailReason.SYSTEM_CONSENT_NOT_GIVEN
            ComplianceResultReason.VENDOR_CONSENT_NOT_GIVEN ->
                FailReason.VENDOR_CONSENT_NOT_GIVEN
        }

        // The pass/fail value is carried over unchanged. Only the reason type is converted.
        return AppComplianceCheckResult(complianceCheckResult.value, failReason)
    }
}

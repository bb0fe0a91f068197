package app.compliance.model

/** Why a compliance check did not pass. */
enum class ComplianceResultReason {
    APP_PROTECTED_MODE_ACTIVE,
    COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED,
    REMOTE_PROTECTED_MODE_ACTIVE,
    VENDOR_AGE_LIMIT_NOT_PASSED,
    APP_CONSENT_NOT_GIVEN,
    SYSTEM_CONSENT_NOT_GIVEN,
    VENDOR_CONSENT_NOT_GIVEN,
}

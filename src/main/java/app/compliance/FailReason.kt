package app.compliance

/** Why a compliance check failed, as the app's callers see it. */
enum class FailReason {
    APP_PROTECTED_MODE_ACTIVE,
    COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED,
    REMOTE_PROTECTED_MODE_ACTIVE,
    VENDOR_AGE_LIMIT_NOT_PASSED,
    APP_CONSENT_NOT_GIVEN,
    SYSTEM_CONSENT_NOT_GIVEN,
    VENDOR_CONSENT_NOT_GIVEN,
}

package app.compliance.model

/** The compliance values that listeners hear about when they change. */
enum class ComplianceCheckValue {
    CURRENT_APP_AGE_LIMIT_PASSED_VALUE,
    OVERALL_AGE_LIMIT_PASSED_VALUE,
    SYSTEM_CONSENT_ENABLED_VALUE,
}

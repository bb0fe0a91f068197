package app.preference

import app.compliance.model.ComplianceCheckValue

/**
 * What the preference collection reports to: the compliance state manager. Its companion names
 * the changed values that the collection's listeners hear.
 */
interface PreferenceCollectionCallbacks {
    companion object {
        val CURRENT_APP_AGE_LIMIT_PASSED_VALUE = ComplianceCheckValue.CURRENT_APP_AGE_LIMIT_PASSED_VALUE
        val OVERALL_AGE_LIMIT_PASSED_VALUE = ComplianceCheckValue.OVERALL_AGE_LIMIT_PASSED_VALUE
        val SYSTEM_CONSENT_ENABLED_VALUE = ComplianceCheckValue.SYSTEM_CONSENT_ENABLED_VALUE
    }
}

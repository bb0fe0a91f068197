/*
 * Holds a check's boolean outcome plus an optional reason, null by default.
 */
package app.compliance.model

data class ComplianceCheckResult(
    val value: Boolean,
    val failReason: ComplianceResultReason? = null
)

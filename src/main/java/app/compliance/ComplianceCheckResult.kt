/*
 * Pairs a boolean outcome with an optional reason, null by default.
 */
package app.compliance

data class ComplianceCheckResult(
    val value: Boolean,
    val failReason: FailReason? = null
)

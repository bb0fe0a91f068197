/*
 * An internal object with no members, carrying no state or behavior.
 */
package app.compliance2

internal object ComplianceDefaults

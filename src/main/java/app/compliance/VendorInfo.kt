/*
 * Wraps a string-keyed map of nullable values, empty by default.
 */
package app.compliance

data class VendorInfo(val infoMap: Map<String, Any?> = emptyMap())

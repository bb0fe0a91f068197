/*
 * Wraps an untyped map of vendor details, empty unless one is given.
 */
package app.compliance.model

data class VendorInfo(
    val infoMap: Map<*, *> = emptyMap<String, Any>()
)

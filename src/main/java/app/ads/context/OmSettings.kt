package app.ads.context

/**
 * A renderer's Open Measurement settings: whether its ads are measured, and the vendor name and
 * version the measurement partner is created with.
 */
data class OmSettings(
    val enabled: Boolean = false,
    val vendorName: String = "",
    val version: String = "",
)

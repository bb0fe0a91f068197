package analytics

/**
 * Sequence number of a stored analytics event and whether it is sent immediately.
 */
data class AnalyticsEventUpdate(
    val sequenceNumber: Int,
    @Transient val immediate: Boolean = true
) {
    override fun toString(): String =
        "O7AnalyticsEventUpdate(sequenceNumber=$sequenceNumber, immediate=$immediate)"
}

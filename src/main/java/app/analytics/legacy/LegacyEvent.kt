/*
 * Holds one row read from the legacy event table: its sequence number and the raw JSON text of the
 * event. equals and hashCode compare both fields, and toString prints them under the name
 * O7AnalyticsLegacyEvent.
 */
package app.analytics.legacy

data class LegacyEvent (val sequenceNumber: Long, val data: String){
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is LegacyEvent) return false
        if (sequenceNumber != other.sequenceNumber) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = sequenceNumber.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "O7AnalyticsLegacyEvent(sequenceNumber=" + sequenceNumber + ", data=" + data + ")"
    }
}

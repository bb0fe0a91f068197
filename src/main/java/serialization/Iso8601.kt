package serialization

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date

/** Reads ISO 8601 timestamps with an offset, such as "2024-05-01T10:00:00.123Z". */
object Iso8601 {
    /** Throws IllegalArgumentException when [text] is not such a timestamp. */
    @JvmStatic
    fun parse(text: String): Date = try {
        Date.from(OffsetDateTime.parse(text).toInstant())
    } catch (e: DateTimeParseException) {
        throw IllegalArgumentException("not an ISO 8601 date: $text", e)
    }
}

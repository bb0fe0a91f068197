/*
 * Formats epoch-millisecond timestamps in UTC as day-month-year with 24-hour time. For example, 0
 * gives "01-01-1970, 00:00:00".
 */
package app.provider

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimestampFormatter {
    /**
     * The formatter is built on the first call and reused after that.
     */
    private val formatter = lazy {
        SimpleDateFormat("dd-MM-yyyy, HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
    fun formatTimestamp(timestamp: Long): String {
        return formatter.value.format(timestamp)
    }
}

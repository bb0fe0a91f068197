/*
 * Converts an optional interval in timeUnit (seconds by default) to milliseconds; toLong drops
 * fractions, so 2.9 gives 2000, and null gives null.
 */
package app.timing

import java.util.concurrent.TimeUnit

object RefreshIntervalUtils {

    fun mapProvidersRefreshInterval(
        intervalInSeconds: Number?,
        timeUnit: TimeUnit = TimeUnit.SECONDS
    ): Long? =
        intervalInSeconds?.let { timeUnit.toMillis(it.toLong()) }
}

package app.timing

import java.util.concurrent.TimeUnit

/** The remote config's interval and play-time mapping under the names RemoteConfigManager imports. */
fun mapProvidersRefreshInterval(intervalInSeconds: Number?, timeUnit: TimeUnit = TimeUnit.SECONDS): Long? =
    RefreshIntervalUtils.mapProvidersRefreshInterval(intervalInSeconds, timeUnit)

fun parseTimeParts(time: String): IntArray = TimeUtils.parseOffsets(time)

fun toTimestamp(parts: IntArray, date: Long): Long = TimeUtils.offsetMillis(parts, date)

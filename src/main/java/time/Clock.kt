package time

/*
 * The duration helpers Java callers reach as ClockKt: a duration here is a Long count of
 * nanoseconds (see Duration.kt).
 */

/** The factory of the duration extension properties. */
@JvmField
val FACTORY: DurationFactory = DurationFactory

/** The whole milliseconds of a duration; a sub-millisecond part is dropped. */
fun toLong(duration: Long): Long = duration / 1_000_000L

package time

/** Kotlin's Duration under the names its callers use. */
typealias Duration = kotlin.time.Duration

/** A timeout value; Kotlin's Duration. */
typealias ClockKt = kotlin.time.Duration

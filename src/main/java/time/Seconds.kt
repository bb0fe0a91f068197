package time

/** The whole seconds of this duration, as the ad events report a timeout. */
fun kotlin.time.Duration.toSeconds(): Long = inWholeSeconds

@file:JvmName("Durations")

package time

import kotlin.time.Duration.Companion.seconds

/** Kotlin's Duration under the names its callers use. */
typealias Duration = kotlin.time.Duration

/** The boxed Duration of the given whole seconds, for Java callers. */
fun ofSeconds(seconds: Int): kotlin.time.Duration? = seconds.seconds

/** The whole seconds of a boxed Duration, for Java callers; a sub-second part is dropped. */
fun wholeSeconds(duration: Any): Long = (duration as kotlin.time.Duration).inWholeSeconds

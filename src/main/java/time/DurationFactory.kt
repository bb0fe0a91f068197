package time

/**
 * Extension properties that turn Int, Long and Double numbers into durations of the given unit.
 * Durations are represented as Long values.
 *
 * Example:
 * ```
 *  val duration = 5.days // 5 days
 * ```
 */
object DurationFactory {
    /**
     * Converts this Int to a Duration in nanoseconds (as Long).
     */
    val Int.nanoseconds: Long get() = this.toDuration(TimeUnit2.NANOSECONDS)

    /**
     * Converts this Int to a Duration in microseconds (as Long).
     */
    val Int.microseconds: Long get() = this.toDuration(TimeUnit2.MICROSECONDS)

    /**
     * Converts this Int to a Duration in milliseconds (as Long).
     */
    val Int.milliseconds: Long get() = this.toDuration(TimeUnit2.MILLISECONDS)

    /**
     * Converts this Int to a Duration in seconds (as Long).
     */
    val Int.seconds: Long get() = this.toDuration(TimeUnit2.SECONDS)

    /**
     * Converts this Int to a Duration in minutes (as Long).
     */
    val Int.minutes: Long get() = this.toDuration(TimeUnit2.MINUTES)

    /**
     * Converts this Int to a Duration in hours (as Long).
     */
    val Int.hours: Long get() = this.toDuration(TimeUnit2.HOURS)

    /**
     * Converts this Int to a Duration in days (as Long).
     */
    val Int.days: Long get() = this.toDuration(TimeUnit2.DAYS)


    /**
     * The Long variants mirror the Int ones. The result is a plain Long, so passing an unconverted
     * number where a duration is expected still compiles.
     */
    val Long.nanoseconds: Long get() = this.toDuration(TimeUnit2.NANOSECONDS)

    val Long.microseconds: Long get() = this.toDuration(TimeUnit2.MICROSECONDS)

    val Long.seconds: Long get() = this.toDuration(TimeUnit2.SECONDS)

    val Long.milliseconds: Long get() = this.toDuration(TimeUnit2.MILLISECONDS)

    val Long.minutes: Long get() = this.toDuration(TimeUnit2.MINUTES)

    val Long.hours: Long get() = this.toDuration(TimeUnit2.HOURS)

    val Long.days: Long get() = this.toDuration(TimeUnit2.DAYS)


    /**
     * The Double variants accept fractional amounts such as 1.5.minutes. The result is still a
     * whole Long, so how the fraction is kept depends on toDuration.
     */
    val Double.nanoseconds: Long get() = this.toDuration(TimeUnit2.NANOSECONDS)

    val Double.microseconds: Long get() = this.toDuration(TimeUnit2.MICROSECONDS)

    /**
     * Because these extensions are declared inside an object, callers reach them by importing them
     * from DurationFactory or by calling within with(DurationFactory).
     */
    val Double.seconds: Long get() = this.toDuration(TimeUnit2.SECONDS)

    /**
     * Converts this Double to a Duration in milliseconds (as Long).
     */
    val Double.milliseconds: Long get() = this.toDuration(TimeUnit2.MILLISECONDS)

    /**
     * Converts this Double to a Duration in minutes (as Long).
     */
    val Double.minutes: Long get() = this.toDuration(TimeUnit2.MINUTES)

    /**
     * Converts this Double to a Duration in hours (as Long).
     */
    val Double.hours: Long get() = this.toDuration(TimeUnit2.HOURS)

    /**
     * Converts this Double to a Duration in days (as Long).
     */
    val Double.days: Long get() = this.toDuration(TimeUnit2.DAYS)
}

@file:JvmName("Duration")

package time

/*
 * A duration is a Long count of nanoseconds; sums and differences saturate at Long.MIN_VALUE and
 * Long.MAX_VALUE instead of overflowing.
 */

fun Int.toDuration(unit: TimeUnit2): Long = toLong().toDuration(unit)

fun Long.toDuration(unit: TimeUnit2): Long = unit.timeUnit.toNanos(this)

fun Double.toDuration(unit: TimeUnit2): Long {
    require(!isNaN()) { "Duration value cannot be NaN." }
    return (this * unit.timeUnit.toNanos(1)).toLong()
}

fun plusDuration(duration: Long, other: Long): Long {
    val sum = duration + other
    // Overflow happened when both operands have the same sign and the sum's sign differs.
    return if ((duration xor sum) and (other xor sum) < 0) {
        if (duration < 0) Long.MIN_VALUE else Long.MAX_VALUE
    } else sum
}

fun minusDuration(duration: Long, other: Long): Long =
    if (other == Long.MIN_VALUE) plusDuration(plusDuration(duration, Long.MAX_VALUE), 1)
    else plusDuration(duration, -other)

/**
 * A point in time of some clock; elapsedNow tells how long ago it was.
 */
interface TimeMark {
    fun elapsedNow(): Long

    fun plus(duration: Long): TimeMark
}

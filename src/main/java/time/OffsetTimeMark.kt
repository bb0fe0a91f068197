/*
 * Wraps a TimeMark with an offset subtracted from elapsed time; plus accumulates offsets on the
 * same mark.
 */
package time

class OffsetTimeMark(
    val mark: TimeMark,
    val duration: Long
) : TimeMark {

    override fun elapsedNow(): Long = minusDuration(
        mark.elapsedNow(),
        duration
    )

    override fun plus(duration: Long): TimeMark {
        return OffsetTimeMark(mark, plusDuration(this.duration, duration))
    }
}

/*
 * Turns leftover nested-scroll movement along one axis into a rubber-band offset and springs that
 * offset back to zero. onPostScroll adds the scroll the child did not consume, damped by
 * scrollFactor and by how far the offset already is, then clamps it to ±maxOverscroll. onPreFling
 * returns a nonzero offset to zero before a fling reaches the child. onPostFling turns leftover
 * fling velocity into a short kick that then settles back. The offset Animatable is shared with
 * the creator of the connection, which reads it for drawing. The sign of each delta selects which
 * directional callback decides whether overscroll is allowed.
 */
package app.lazy

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * scope must outlive scroll gestures, because onPostScroll cannot suspend and launches its offset
 * updates in it.
 */
class OverscrollNestedScrollConnection(
    val orientation: Orientation,
    val canOverscrollEnd: () -> Boolean,
    val canOverscrollStart: () -> Boolean,
    val scrollFactor: Float,
    val overscrollOffset: Animatable<Float, AnimationVector1D>,
    val maxOverscroll: Float,
    val scope: CoroutineScope,
) : NestedScrollConnection {

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Only the axis named by orientation counts; velocity on the other axis is ignored.
        val vectorDelta = available.run { if (orientation == Orientation.Vertical) y else x }
        if (vectorDelta == 0f) {
            return Velocity.Zero
        }
        // A positive delta is checked against canOverscrollEnd and a negative one against
        // canOverscrollStart.
        val canReleaseWithFling = if (sign(vectorDelta) > 0) canOverscrollEnd else canOverscrollStart
        return if (!canReleaseWithFling()) {
            Velocity.Zero
        } else {
            val flingFactor = 0.05f
            // For example, a leftover 2000 px/s gives a 100 px kick, which is added to the current
            // offset and clamped to ±maxOverscroll before the spring runs.
            val velocity = vectorDelta * flingFactor
            val newValue = (overscrollOffset.value + velocity).coerceIn(-maxOverscroll, maxOverscroll)
            overscrollOffset.snapTo(newValue)
            // animateTo suspends until the offset is back at 0, so onPostFling returns only after
            // the bounce settles.
            overscrollOffset.animateTo(
                0f,
                spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessMedium
                )
            )
            // The whole axis velocity is reported as consumed, whatever the kick size was.
            if (orientation == Orientation.Vertical) {
                Velocity(0f, available.y)
            } else {
                Velocity(available.x, 0f)
            }
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        val vectorDelta = available.run { if (orientation == Orientation.Vertical) y else x }
        if (vectorDelta == 0f) {
            return Offset.Zero
        }
        val canOverscrollInThisDirection =
            if (sign(vectorDelta) > 0) canOverscrollEnd else canOverscrollStart
        return if (!canOverscrollInThisDirection()) {
            Offset.Zero
        } else {
            // With scrollFactor 0.5, maxOverscroll 160 and the offset at 96, the factor is 1 − 96
            // / 192 = 0.5, so a leftover 20 px becomes 20 × 0.5 × 0.5 = 5 px.
            var scrollDelta = vectorDelta * scrollFactor
            val currentOverscroll = abs(overscrollOffset.value)
            // Resistance grows as the offset approaches the limit, but never drops below 8%.
            val percentLeftToDragTo = (1f - currentOverscroll / (1.2f * maxOverscroll)).coerceAtLeast(0.08f)
            scrollDelta *= percentLeftToDragTo

            // onPostScroll is not a suspend function, so snapTo runs in a coroutine and the offset
            // changes after this call returns.
            scope.launch {
                overscrollOffset.snapTo(
                    (overscrollOffset.value + scrollDelta).coerceIn(-maxOverscroll, maxOverscroll)
                )
            }
            // Only the damped delta is reported as consumed, not the full available delta.
            if (orientation == Orientation.Vertical) Offset(0f, scrollDelta) else Offset(
                scrollDelta,
                0f
            )
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // With no offset, consuming nothing lets the fling pass to the child untouched.
        return if (overscrollOffset.value == 0f) {
            Velocity.Zero
        } else {
            // A fling that starts while the content is displaced first springs it back to 0. The
            // axis velocity is then reported as consumed, so the child receives none of it.
            overscrollOffset.animateTo(
                0f,
                spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessMedium
                )
            )
            if (orientation == Orientation.Vertical) {
                Velocity(0f, available.y)
            } else {
                Velocity(available.x, 0f)
            }
        }
    }

    /** [onPostFling] as its continuation frame calls it from Java, each Velocity as its packed Long. */
    @JvmName("onPostFling_RZ2iAVY")
    suspend fun onPostFlingPacked(consumed: Long, available: Long): Velocity =
        onPostFling(unpackVelocity(consumed), unpackVelocity(available))

    /** [onPreFling] as its continuation frame calls it from Java, the Velocity as its packed Long. */
    @JvmName("onPreFling_QWom1Mo")
    suspend fun onPreFlingPacked(available: Long): Velocity = onPreFling(unpackVelocity(available))

    /** A Velocity packed as Compose packs it: x in the high 32 bits, y in the low 32 bits. */
    private fun unpackVelocity(packed: Long): Velocity =
        Velocity(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
}

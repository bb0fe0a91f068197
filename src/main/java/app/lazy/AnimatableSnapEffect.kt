/*
 * Moves the animatable by delta without animating and clamps it to [-bound, bound]; for example,
 * value 8, delta 5 and bound 10 snap to 10.
 */
package app.lazy

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun AnimatableSnapEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    delta: Float,
    bound: Float,
){
    val targetOffset = animatable.value + delta
    val clampedOffset = targetOffset.coerceIn(
        -bound,
        bound
    )
    animatable.snapTo(clampedOffset)
}

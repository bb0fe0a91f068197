/*
 * Plays a press pulse on scale, shrinking it to 0.9 over 100 ms and then restoring it to 1.0 over
 * 200 ms.
 */
package app.gameicon

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import ellaro.screen.SwitchAction

suspend fun PulseAnimation(scale: Animatable<Float, AnimationVector1D>, onAnimationEnd: SwitchAction) {
    scale.animateTo(
        targetValue = 0.9f,
        animationSpec = tween(
            durationMillis = 100,
            easing = LinearOutSlowInEasing
        )
    )
    scale.animateTo(
        targetValue = 1.0f,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing
        )
    )
    // This runs only once both animateTo calls return. If either is cancelled, it throws and the
    // callback is skipped.
    onAnimationEnd.invoke()
}

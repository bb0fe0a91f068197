package app.ads10

import android.animation.ValueAnimator
import android.os.Build

/** The system's animation setting: off when the user has removed animations (animator duration scale 0). */
class AnimationSettings {
    fun isEnabled(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled()
}

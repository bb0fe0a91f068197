/*
 * Ties the splash audio to the Lottie animation. Audio starts with the animation, the end calls
 * navigateToMain, and a cancel stops the audio and detaches this listener.
 */
package app.splash2

import android.animation.Animator

class SplashAnimationListener(private val activity: SplashActivityBase) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        activity.player?.start()
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.navigateToMain()
    }

    override fun onAnimationCancel(animation: Animator) {
        activity.player?.stop()
        activity.animationView.removeAnimatorListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No implementation needed for animation repeat
    }
}

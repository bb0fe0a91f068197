/*
 * Plays the splash sequence once per activity instance. A repeat call goes straight to Main. A
 * found animation plays after waiting at most one second for audio. Otherwise a two-second delay
 * comes before navigating.
 */
package app.splash2

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun SplashActivityBase.animationPlaybackCoroutine() {
    val context = this
    if (animationPlays != 0) {
        context.navigateToMain()
        return
    }

    animationPlays++
    if (animationResId > 0) {
        animationView.setAnimation(animationResId)
        animationView.addAnimatorListener(exitListener)

        // gives the audio up to a second to get ready
        withTimeoutOrNull(1000L) {
            context.awaitAudioCoroutine()
        }

        animationView.playAnimation()
    } else {
        delay(2000L)
        context.navigateToMain()
        return
    }
}

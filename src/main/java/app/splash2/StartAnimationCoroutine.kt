/*
 * Runs the playback sequence on the main dispatcher, then clears animationJob once it returns.
 */
package app.splash2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SplashActivityBase.startAnimationCoroutine() {
    val context = this@startAnimationCoroutine
    withContext(Dispatchers.Main) {
        context.animationPlaybackCoroutine()
    }
    context.animationJob = null
}

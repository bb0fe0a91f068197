/*
 * Runs createPlayerCoroutine on the app's background dispatcher, then nulls audioJob so later
 * awaitAudioCoroutine calls return at once.
 */
package app.splash2

import app.component.component
import kotlinx.coroutines.withContext
import app.component.ComponentHolder as AppComponentHolder

internal suspend fun SplashActivityBase.prepareAudioCoroutine() {
    val context = this@prepareAudioCoroutine
    withContext(AppComponentHolder.component.backgroundDispatcher()) {
        context.createPlayerCoroutine(context)
    }
    context.audioJob = null
}

/*
 * Waits for the splash ad load to finish, or returns at once if none started.
 */
package app.login.flow

internal class AwaitLoadResultJob(private val controller: SplashAdController) {

    suspend operator fun invoke() {
        controller.loadResult?.await() ?: return
    }
}

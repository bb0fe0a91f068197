package app.splash2

/**
 * Waits for the audio preparation started in onCreate, if there is one.
 */
internal suspend fun SplashActivityBase.awaitAudioCoroutine() {
    // Returns at once when audioJob is null: no audio resource, or preparation already cleared it.
    audioJob?.await()
}

/*
 * Finishes the ad session, then clears both the ad and media event references.
 */
package ads.tracking

internal suspend fun OmSessionManager.finishAdSessionCoroutine() {
    finishAdSession()
    adEvents = null
    mediaEvents = null
}

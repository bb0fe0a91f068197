/*
 * Suspending wrapper that forwards state, duration and volume to startMediaAdEvent unchanged.
 */
package ads.tracking

import media.AdSessionTracker

internal suspend fun OmSessionManager.startMediaAdEventCoroutine(
    state: AdSessionTracker,
    duration: Float,
    volume: Float,
) {
    startMediaAdEvent(state, duration, volume)
}

/*
 * Suspending wrapper that passes the tracker state to midMediaAdEvent unchanged.
 */
package ads.tracking

import media.AdSessionTracker

internal suspend fun OmSessionManager.midMediaAdEventCoroutine(state: AdSessionTracker) {
    midMediaAdEvent(state)
}

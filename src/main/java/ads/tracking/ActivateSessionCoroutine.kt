/*
 * Suspending wrapper that passes the activity straight to activate on the manager.
 */
package ads.tracking

import android.app.Activity

internal suspend fun OmSessionManager.activateSessionCoroutine(activity: Activity) {
    activate(activity)
}

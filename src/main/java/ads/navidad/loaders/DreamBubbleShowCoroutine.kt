/*
 * Shows the cached dream-bubble request after init has finished, or flags that request as skipped
 * when the DREAM_BUBBLE format is stopped.
 */
package ads.navidad.loaders

import ad.selection.AdInstance
import i9.AdLoadListener
import ads.format.AdFormat
import ads.stoppage.AdStoppageChecker
import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad

suspend fun O7AdsNavidad.DreamBubbleShowCoroutine(
    navidad: O7AdsNavidad,
    activity: Activity,
    callback: AdLoadListener
) {
    with(navidad) {
        // Suspends until NavidadInitCoroutine completes initComplete, so defaultDreamBubble is
        // assigned before it is read.
        initComplete.await()

        with(defaultDreamBubble.get()) {
            if (AdStoppageChecker.isAdTypeStopped(AdFormat.DREAM_BUBBLE)) {
                (request as AdInstance).skipped = true
            } else {
                request.show(activity, callback)
            }
        }
    }
}

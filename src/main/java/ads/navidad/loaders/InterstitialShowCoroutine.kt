/*
 * Shows the interstitial once init has finished, and flags it as skipped instead when the
 * INTERSTITIAL format is stopped.
 */
package ads.navidad.loaders

import ad.selection.AdInstance
import i9.AdLoadListener
import ads.format.AdFormat
import ads.stoppage.AdStoppageChecker
import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad

suspend fun O7AdsNavidad.InterstitialShowCoroutine(
    navidad: O7AdsNavidad,
    activity: Activity,
    callback: AdLoadListener
) {
    with(navidad) {
        initComplete.await()

        // The provider yields a value whose first component is the ad instance that is bound and
        // shown below.
        val inventory = defaultInterstitial.get().first
        with(inventory as AdInstance) {
            bindActivity(activity)
            if (AdStoppageChecker.isAdTypeStopped(AdFormat.INTERSTITIAL)) {
                skipped = true
            } else {
                show(activity, callback)
            }
        }
    }
}

/*
 * Shows the cached grid request after init and binds the activity first. The request is flagged as
 * skipped rather than shown when GAME_WALL_GRID is stopped.
 */
package ads.navidad.loaders

import ad.selection.AdInstance
import i9.AdLoadListener
import ads.format.AdFormat
import ads.stoppage.AdStoppageChecker
import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad

suspend fun O7AdsNavidad.IxbeNiaGridShowCoroutine(
    navidad: O7AdsNavidad,
    activity: Activity,
    callback: AdLoadListener
) {
    with(navidad) {
        // Suspends until NavidadInitCoroutine completes initComplete.
        initComplete.await()

        val inventory = defaultIxbeNiaGrid.get()

        with(inventory.request as AdInstance) {
            bindActivity(activity)
            if (AdStoppageChecker.isAdTypeStopped(AdFormat.GAME_WALL_GRID)) {
                skipped = true
            } else {
                inventory.request.show(activity, callback)
            }
        }
    }
}

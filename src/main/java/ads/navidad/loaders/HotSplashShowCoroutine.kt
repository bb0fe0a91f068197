/*
 * Waits for init, then hands the activity and callback to the cached hot-splash object's
 * runSplashFlow, with no stoppage check here.
 */
package ads.navidad.loaders

import i9.AdLoadListener
import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad

suspend fun O7AdsNavidad.HotSplashShowCoroutine(
    navidad: O7AdsNavidad,
    activity: Activity,
    callback: AdLoadListener
) {
    with(navidad) {
        initComplete.await()

        with(hotSplash.get()) {
            runSplashFlow(activity, callback)
        }
    }
}

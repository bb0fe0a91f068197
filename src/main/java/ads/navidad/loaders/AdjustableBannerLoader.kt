package ads.navidad.loaders

import android.app.Activity
import ads.display2.AdShower
import com.ixtenix.inventory.navidad.O7AdsNavidad
import i9.AdLoadListener

/**
 * Sequence:
 * 1. Wait for [O7AdsNavidad.initComplete]
 * 2. Fetch the adjustable banner from [navidad]
 * 3. Start flow to show ad
 */
class AdjustableBannerLoader(
    private val navidad: O7AdsNavidad,
    private val activity: Activity,
    private val request: AdLoadListener
) {

    /**
     * Suspends until init completes, then shows through the adHolder with no stop check and no
     * dispatcher switch, so it runs on the caller's thread.
     */
    suspend fun load() {
        // 1. Wait for init
        navidad.initComplete.await()

        // 2. Fetch the adjustable banner
        val adjustableBanner = navidad.adjustableBanner.get() as AdShower

        // 3. Start flow to show ad
        adjustableBanner.adHolder.show(activity, request)
    }

}

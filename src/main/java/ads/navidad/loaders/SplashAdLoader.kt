package ads.navidad.loaders

import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad
import i9.AdLoadListener

/**
 * Sequence:
 * 1. Wait for init
 * 2. Fetch splash ad from [navidad]
 * 3. Start flow
 */
class SplashAdLoader(
    private val navidad: O7AdsNavidad,
    private val activity: Activity,
    private val request: AdLoadListener
) {

    /**
     * Suspends until init completes, then starts the splash flow with no stop check, unlike the
     * native and rewarded loaders.
     */
    suspend fun load() {
        // 1. Wait for init
        navidad.initComplete.await()

        // 2. Fetch splash ad from [navidad]
        val splashFlow = navidad.defaultSplash.get()

        // 3. Run splash flow
        splashFlow.runSplashFlow(activity, request)
    }

}

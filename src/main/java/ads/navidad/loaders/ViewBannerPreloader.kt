package ads.navidad.loaders

import android.app.Activity
import android.view.ViewGroup
import com.ixtenix.inventory.navidad.O7AdsNavidad
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import i9.AdShowListener

/**
 * Sequence:
 * 1. Wait for [O7AdsNavidad.initComplete]
 * 2. Switch to the main dispatcher
 * 3. Call [DefaultBannerLoader2]
 */
class ViewBannerPreloader(
    private val navidad: O7AdsNavidad,
    private val container: ViewGroup,
    private val activity: Activity,
    private val request: AdShowListener
) {

    /**
     * Init is awaited on the caller's dispatcher. Only preloadViewBanner runs on Dispatchers.Main,
     * because it works with the container ViewGroup, and Android views are touched on the main
     * thread.
     */
    suspend fun preload() {
        // 1. Wait for init
        navidad.initComplete.await()

        // 2. Switch to [Dispatchers.Main]
        withContext(Dispatchers.Main) {
            // 3. Call [DefaultBannerLoader2]
            DefaultBannerLoader2(navidad, container, activity, request, null).invokeSuspend(Unit)
        }
    }

}

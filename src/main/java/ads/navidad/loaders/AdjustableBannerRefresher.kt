package ads.navidad.loaders

import ads.display.DisplayTask
import ads.display2.AdShower
import ads.display.NavidadDisplayController
import app.async.CallbackDispatcher
import com.ixtenix.inventory.navidad.O7AdsNavidad

/**
 * Sequence:
 * 1. Wait for [O7AdsNavidad.initComplete]
 * 2. Fetch the [NavidadDisplayController] of the adjustable banner
 * 3. Post a [DisplayTask] for it through [CallbackDispatcher.postOnMainThread]
 */
class AdjustableBannerRefresher(
    private val navidad: O7AdsNavidad
) {

    /**
     * Both casts throw ClassCastException unless the presenter is a NavidadDisplayController and
     * its main-thread dispatcher is a CallbackDispatcher. The DisplayTask is only posted, so refresh returns
     * before the task runs on the main thread.
     */
    suspend fun refresh() {
        // 1. Wait for init
        navidad.initComplete.await()

        // 2. Fetch the display controller of the adjustable banner
        val presenter = (navidad.adjustableBanner.get() as AdShower).presenter as NavidadDisplayController

        val adUnits = presenter.adUnits
        adUnits.toString()

        // 3. Post the display task through the dispatcher
        (presenter.mainThread as CallbackDispatcher)
            .postOnMainThread(DisplayTask(presenter, 0))

        adUnits.toString()
    }

}

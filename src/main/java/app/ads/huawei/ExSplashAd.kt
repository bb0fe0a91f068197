/*
 * Fullscreen ad request whose show and load steps go through the shared ExSplashLoader object.
 * show starts a coroutine on the app's task executor scope, and that coroutine calls
 * ExSplashLoader.load with this ad's listener. onShow and load then read and change the loader's
 * shared state: the loaded and bound flags, the stored activity and the connection.
 */
package app.ads.huawei

import ads.navidad.loaders.AppServices
import ads.placement.AdRequestBase
import android.app.Activity
import app.async.AdConfig2
import app.navidad.events.AdEventTracker
import fullscreen.FullscreenAdError
import kotlinx.coroutines.launch

class ExSplashAd(
    adProviderId: String,
    adNetworkName: String,
    isStatic: Boolean,
    order: Int,
    adapterFilters: List<*>,
    appServices: AppServices,
    taskExecutorService: AdConfig2,
    eventTracker: AdEventTracker?,
    cacheExpirationMs: Double
) : AdRequestBase(
    adProviderId,
    adNetworkName,
    isStatic,
    order,
    adapterFilters,
    appServices,
    taskExecutorService,
    eventTracker,
    cacheExpirationMs
) {

    /**
     * Created once per ad and passed to ExSplashLoader.load, which stores it and reports load
     * results to it.
     */
    val listener = ExSplashAdListener(this)

    override fun show(activity: Activity) {
        // launch returns at once, and load runs later on that scope, where it may suspend for up
        // to the 2000 ms bind timeout.
        appServices.taskExecutorService.scope.launch {
            activity.bindServiceCoroutine(this@ExSplashAd)
        }
    }

    override fun onShow(activity: Activity) {
        dispatchClose()
        // loaded lives on the singleton loader, so it is shared by every ExSplashAd in the
        // process, not kept per ad.
        if (ExSplashLoader.loaded) {
            listener.onLoaded()
            listener.onClicked()
        } else {
            listener.ad?.dispatchError(FullscreenAdError(4, "exsplash show fail"))
        }
    }

    override fun load() {
        // Unbinds only when the last bindService call was accepted. The activity is held weakly,
        // so if it has been collected nothing is unbound, but bound is still reset.
        if (ExSplashLoader.bound) {
            ExSplashLoader.contextRef.get()?.unbindService(ExSplashLoader.connection)
            ExSplashLoader.bound = false
        }
    }
}

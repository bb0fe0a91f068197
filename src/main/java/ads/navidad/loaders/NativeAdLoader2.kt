package ads.navidad.loaders

import ad.selection.StoppableAdInstance
import ads.stoppage.StopSelectionLock
import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad
import ads.format.AdFormat
import i9.AdLoadListener

/**
 * Sequence:
 * 1. Wait for init
 * 2. Fetch the default native ad from [navidad]
 * 3. Check with [StopSelectionLock.isAdTypeStopped]
 * 4. Load the ad, or mark it as stopped
 */
class NativeAdLoader2 (
    private val navidad: O7AdsNavidad,
    private val activity: Activity,
    private val request: AdLoadListener
) {

    /**
     * Suspends until init completes. When native ads are stopped, the callback is only flagged as
     * stopped and not executed; the cast throws if the callback is not a StoppableAdInstance.
     */
    suspend fun load() {
        // 1. Wait for init
        navidad.initComplete.await()

        // 2. Fetch adapter from [navidad]
        val adapter = navidad.defaultNative.get()

        // 3. Check if not stopped already
        if (StopSelectionLock.isAdTypeStopped(AdFormat.NATIVE)) {
            (adapter.callback as StoppableAdInstance).stopped = true
        } else {
            // 4. Execute request
            adapter.callback.execute(activity, request)
        }
    }

}

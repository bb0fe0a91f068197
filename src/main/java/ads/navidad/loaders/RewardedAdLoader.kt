package ads.navidad.loaders

import ads.stoppage.StopSelectionLock
import android.app.Activity
import com.ixtenix.inventory.navidad.O7AdsNavidad
import ads.format.AdFormat
import i9.AdLoadListener

/**
 * Sequence:
 * 1. Wait for init
 * 2. Fetch the default rewarded ad from [navidad]
 * 3. Hand the activity to its adapter
 * 4. Load the ad, or mark it as stopped
 */
class RewardedAdLoader (
    private val navidad: O7AdsNavidad,
    private val activity: Activity,
    private val request: AdLoadListener
) {

    /**
     * The activity is assigned to the adapter before the stop check, so it is set even when no ad
     * is shown. When rewarded ads are stopped, the ad unit is only marked skipped.
     */
    suspend fun load() {
        // 1. Wait for init
        navidad.initComplete.await()

        // 2. get adapter from provider
        val defaultRewarded = navidad.defaultRewarded.get()
        val adapter = defaultRewarded.adController

        // 3. Set activity for adapter
        adapter.bindActivity(activity)

        // 4. check with stopping is or not
        if (StopSelectionLock.isAdTypeStopped(AdFormat.REWARDED)) {
            adapter.skipped = true
        } else {
            adapter.showAd(activity, request)
        }

    }

}

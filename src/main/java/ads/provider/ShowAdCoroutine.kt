/*
 * Wraps one show request as a suspend block for CoroutineScope.launch; running it hands the units,
 * activity and nullable callback to the host's launchShow.
 */
package ads.provider

import android.app.Activity
import i9.AdLoadListener
import com.ixtenix.inventory.api.core.AdUnits
import kotlinx.coroutines.CoroutineScope

class ShowAdCoroutine(
    val appServices: ShowAdCoroutineHost,
    val adUnits: AdUnits,
    val activity: Activity,
    val callback: AdLoadListener?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The receiving scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        appServices.launchShow(adUnits, activity, callback)
    }
}

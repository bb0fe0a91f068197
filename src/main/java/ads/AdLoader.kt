/*
 * Lists the ad formats the loader supports and starts ad loads in the background.
 */
package ads

import ad.adapter.callback.AbstractAdAdapter
import ads.navidad.loaders.AppServices
import ads.format.AdFormat
import kotlinx.coroutines.launch

object AdLoader {

    @JvmField
    val supportedAdFormats = listOf(AdFormat.BANNER, AdFormat.MREC, AdFormat.NATIVE)

    @JvmStatic
    fun launchAdLoad(appServices: AppServices, adAdapter: AbstractAdAdapter) {
        // The load is launched in the telemetry scope, so launchAdLoad returns at once and the
        // load runs only as long as that scope does.
        appServices.telemetry.scope.launch {
            AdLoadCoroutine(adAdapter, appServices)
        }
    }

}

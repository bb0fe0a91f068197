package banner

import ad.adapter.callback.AbstractAdAdapter
import adapterfilter.AdapterFilter
import ads.navidad.loaders.AppServices
import android.view.View
import app.async.TaskExecutorService
import app.navidad.events.AdEventTracker

/**
 * An ad adapter that shows its banner in a view of its own (the offline banner shows a bundled
 * image in it once the bitmap is ready).
 */
abstract class BannerAdapter(
    adProviderId: String,
    adNetworkName: String,
    testMode: Boolean,
    timeout: Int,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    adapterState: AdEventTracker,
    score: Double?,
) : AbstractAdAdapter(adProviderId, adNetworkName, testMode, timeout, filters, appServices, taskExecutorService, adapterState, score) {

    /** The view that shows the banner; set once the banner is ready. */
    var bannerView: View? = null
}

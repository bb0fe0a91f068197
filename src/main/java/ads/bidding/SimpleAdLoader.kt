/*
 * Runs one adapter through the base AdUnitHolder load with a response that carries no bids or
 * prices. requestBids builds that response and sets the adapter's retryCount, then runs the
 * filters. A match is dispatched as filtered and returns 5; otherwise it records request metadata
 * and returns 1 so the base load goes on. process reports the price and floor before the base
 * storage check. requestAd turns the final state into a dispatcher call.
 */
package ads.bidding

import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdAdapterCallbackDispatcherParams
import ad.adapter.callback.AdInfo
import ads.response.AdResponse
import android.app.Activity
import app.adconfig.ErrorReporter
import app.async.AdConfig2
import adunit.AdRequest
import adunit.AdUnitLoader
import com.ixtenix.inventory.api.core.AdUnits
import storage.AdPlacementConfig

/**
 * The DEFAULT processor (client type 1): the adapter loads into the unit's one storage, with no
 * bids and no floor; its load is reported as a plain request, load or failure.
 */
class SimpleAdLoader(
    adAdapter: AdInfo,
    adUnit: AdUnits,
    adStorage: AdPlacementConfig,
    taskExecutorService: AdConfig2
) : AdUnitHolder(adAdapter, adUnit, adStorage, taskExecutorService) {

    override fun requestBids(
        adRequest: AdRequest?,
        adUnitLoader: AdUnitLoader?,
        activity: Activity?,
        num: Int,
        rtbImpressionExtension: LinkedHashMap<String, Any>?,
        adapterFilter: AdapterFilter?,
        bidPrice: Double?,
        price: Double?
    ): Int {
        val adapter = adAdapter as AbstractAdAdapter
        // The !! throws when the request is null, so this processor needs one. Unlike the bidding
        // processor, it passes no winners, bid price or price.
        val response = AdResponse(-1L, adRequest!!, num, adUnit, null, false, null, null, null, null)
        response.entryMap = rtbImpressionExtension
        // The storage priority is copied into retryCount before the filters run against the
        // response.
        adapter.retryCount = adStorage.priority(adAdapter)
        val filterMatch = adapter.findFilteredAdapter(response)
        if (filterMatch != null) {
            adapter.dispatcher.onLoadFiltered(adAdapter, filterMatch)
            return 5
        }
        // After the !! above, adRequest is smart-cast to non-null, so no further check is needed.
        val adType = adRequest.adType
        // num + 1 is recorded, so a load at index 0 stores 1 and one at index 2 stores 3.
        ErrorReporter.addMetadata("numberOfAdProvidersRequestedFor", num + 1, adType)
        ErrorReporter.addMetadata("lastRequestedAdProviderFor", adapter.adNetworkName, adType)
        return 1
    }

    override fun process(activity: Activity?): Int {
        val adapter = adAdapter as AbstractAdAdapter
        // The adapter's own floorPrice is reported, since this response carries no floor to prefer
        // over it.
        adapter.dispatcher.onProcess(
            adAdapter, AdAdapterCallbackDispatcherParams(price = adAdapter.price, floorPrice = adapter.floorPrice)
        )
        return super.process(activity)
    }

    override fun requestAd() {
        val adapter = adAdapter as AbstractAdAdapter
        when (state) {
            // State 1 is a successful load, reported with empty params.
            1 -> adapter.dispatcher.onLoaded(adAdapter, AdAdapterCallbackDispatcherParams())
            // Failure and timeout both report loadFailure and then reset the adapter so it can
            // load again.
            2, 3 -> {
                adapter.dispatcher.onLoadFailed(adAdapter, loadFailure, null)
                adapter.resetState()
            }
            // Cancelled and filtered loads only reset the adapter; nothing is reported for them.
            4, 5 -> adapter.resetState()
        }
    }

    override fun getType(): Int = AdLoader.Processor.DEFAULT
}

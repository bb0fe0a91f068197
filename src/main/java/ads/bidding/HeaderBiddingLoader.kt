/*
 * Runs one ad adapter through bid request, load outcome and processing in one of two roles chosen
 * by mode: mode 0 reports through the dispatcher's header-bidding callbacks, and other modes
 * through its regular load callbacks. requestBids builds an AdResponse, lets the adapter reject it
 * through findFilteredAdapter, and returns 5 when it was filtered or 1 otherwise. requestAd later
 * reads the inherited state and reports success, failure or nothing, resetting the adapter after
 * failures. In mode 1 the bid request also takes the winning context of a bidding adapter held in
 * hbLoaderAdStorage, so that storage must be set before bids are requested.
 */
package ads.bidding

import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdAdapterCallbackDispatcherParams
import ad.adapter.callback.AdInfo
import ad.bid.InventoryRequest
import ads.response.AdResponse
import storage.AdPlacementConfig
import adunit.AdRequest
import adunit.AdUnitLoader
import app.adconfig.ErrorReporter
import android.app.Activity
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter

/**
 * The mode argument fixes the role for the object's lifetime; it is a val and is read again on
 * every call.
 */
class HeaderBiddingLoader(
    adAdapter: AdInfo,
    adUnit: AdUnits,
    adStorage: AdPlacementConfig,
    val hbLoaderAdStorage: AdPlacementConfig?,
    taskExecutorService: AdConfig2,
    // 0: loader of type 5, 1: loader of type 4
    val mode: Int
) : AdUnitHolder(adAdapter, adUnit, adStorage, taskExecutorService) {
    override fun startLoad() {
        // Only mode 1 starts a load here; every other mode returns before the adapter is released
        // from adStorage.
        if (mode != 1) {
            return
        }
        // The adapter is released before the request and stays released even when the null-safe
        // chain below finds no response, request or loader, in which case nothing is requested.
        adStorage.release(adAdapter)
        val adapter = adAdapter as AbstractAdAdapter
        adapter.adResponse?.adRequest?.adUnitLoader?.requestAd(requestAd)
    }

    override fun cleanUp() {
        // Mode 1 skips the base cleanup and only resets the adapter; every other mode uses the
        // base cleanup.
        if (mode != 1) {
            super.cleanUp()
        } else {
            (adAdapter as AbstractAdAdapter).resetState()
        }
    }

    /**
     * Reports the outcome kept in state: 1 is success, 2 and 3 are failures reported with
     * loadFailure, 4 and 5 only reset the adapter, and any other value throws
     * NoWhenBranchMatchedException.
     */
    override fun requestAd() {
        if (mode == 0) {
            val adapter = adAdapter as AbstractAdAdapter
            when (state) {
                1 -> {
                    // On header-bidding success the adapter is released from the bidding storage,
                    // when one was given, before onHbLoaded is sent with an empty map.
                    hbLoaderAdStorage?.release(adAdapter)
                    adapter.dispatcher.onHbLoaded(adAdapter, emptyMap<Any?, Any?>())
                }

                2, 3 -> {
                    // The failure callback runs before resetState, so listeners are told before
                    // the adapter is reset.
                    adapter.dispatcher.onHbLoadFailed(adAdapter, loadFailure)
                    (adAdapter as AbstractAdAdapter).resetState()
                }

                4, 5 -> adapter.resetState()

                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            when (state) {
                1 -> {
                    val adapter = adAdapter as AbstractAdAdapter
                    if (adapter.adResponse != null) {
                        System.currentTimeMillis()
                    }
                    // Regular success passes the last response's requestId as revenuePartner; it
                    // is null when the adapter has no response.
                    adapter.dispatcher.onLoaded(
                        adAdapter, AdAdapterCallbackDispatcherParams(
                            revenuePartner = adapter.adResponse?.requestId,
                            extraInfo = null
                        )
                    )
                }

                2, 3 -> {
                    (adAdapter as AbstractAdAdapter).dispatcher.onLoadFailed(adAdapter, loadFailure, null)
                    (adAdapter as AbstractAdAdapter).resetState()
                }

                4, 5 -> (adAdapter as AbstractAdAdapter).resetState()

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Both modes return 5 when the adapter filters the request and 1 when it may go on; adRequest
     * must be non-null, since the !! throws otherwise.
     */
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
        if (mode == 0) {
            val response = AdResponse(-1L, adRequest!!, num, adUnit, null, true, null, null, null, null)
            // Only mode 0 attaches the RTB impression extension to the response; mode 1 passes
            // none.
            response.entryMap = rtbImpressionExtension
            val adapter = adAdapter as AbstractAdAdapter
            val filterMatch = adapter.findFilteredAdapter(response)
            return if (filterMatch != null) {
                adapter.dispatcher.onHbLoadFiltered(adAdapter, filterMatch)
                5
            } else {
                // num counts the providers already requested, so the metadata records num + 1 (num
                // 2 gives 3), keyed by ad type together with this adapter's network name.
                val count = num + 1
                val adType = adRequest!!.adType
                ErrorReporter.addMetadata("numberOfAdProvidersRequestedFor", count, adType)
                ErrorReporter.addMetadata("lastRequestedAdProviderFor", adapter.adNetworkName, adType)
                1
            }
        } else {
            // The inventory list always starts with one default InventoryRequest; a stored winning
            // context, if found, is added after it.
            val requests = ArrayList<InventoryRequest>()
            requests.add(InventoryRequest())
            // hbLoaderAdStorage must be non-null in this mode; the !! throws otherwise.
            val states = hbLoaderAdStorage!!.all(null)
            var bidderAdUnits: String? = null
            if (states != null) {
                // Only the first stored state whose adapter has the fixed network name and is an
                // RtbAdAdapter is used; later matches are ignored.
                val amazonState = states.firstOrNull {
                    (it.adAdapter as AbstractAdAdapter).adNetworkName.equals("Amazon") && it.adAdapter is RtbAdAdapter
                }
                if (amazonState != null) {
                    val amazonAdapter = amazonState.adAdapter as RtbAdAdapter
                    val winningContext = amazonAdapter.winningContext
                    if (winningContext != null) {
                        requests.add(winningContext)
                    }
                    val metadata = amazonAdapter.winningContext?.metadata
                    if (metadata != null) {
                        // A stored bidder response makes that adapter's network name the first
                        // entry of bidderAdUnits, and a stored bidder error is copied into the
                        // winner metadata of this adapter's own response.
                        if (metadata["amazon_ad_response"] != null) {
                            bidderAdUnits = (amazonState.adAdapter as AbstractAdAdapter).adNetworkName
                        }
                        val amazonError = metadata["amazon_ad_error"]
                        if (amazonError != null) {
                            (adAdapter as AbstractAdAdapter).adResponse?.winner()?.metadata?.put("amazon_ad_error", amazonError)
                        }
                    }
                }
            }
            // Prices come from the filter's adapter when a filter is given, otherwise from this
            // adapter.
            val priceAdapter = adapterFilter?.let { (it as AdUnitHolder).adAdapter } ?: adAdapter
            val adPrice = priceAdapter.price
            val winnerPrice: Double?
            val floorPrice: Double?
            if (adPrice != null) {
                val priceValue = adPrice.toDouble()
                if (adapterFilter != null) {
                    val filterAdapter = (adapterFilter as AdUnitHolder).adAdapter
                    if (filterAdapter != null) {
                        // The filter adapter's network name is appended after a semicolon, so
                        // bidder name B and filter name F give "B;F"; with no bidder name it
                        // stands alone.
                        bidderAdUnits = if (!bidderAdUnits.isNullOrBlank()) {
                            bidderAdUnits + ";" + (filterAdapter as AbstractAdAdapter).adNetworkName
                        } else {
                            (filterAdapter as AbstractAdAdapter).adNetworkName
                        }
                    }
                }
                // The price argument overrides the adapter's floorPrice; a null argument falls
                // back to it.
                floorPrice = price ?: (priceAdapter as AbstractAdAdapter).floorPrice
                winnerPrice = priceValue
            } else {
                winnerPrice = null
                floorPrice = null
            }
            // The adapter's priority in adStorage is stored on it as retryCount before the filter
            // runs.
            val retryCount = adStorage.priority(adAdapter)
            val adapter = adAdapter as AbstractAdAdapter
            adapter.retryCount = retryCount
            val filterMatch = adapter.findFilteredAdapter(
                AdResponse(-1L, adRequest!!, num, adUnit, requests, true, bidderAdUnits, winnerPrice, floorPrice, null)
            )
            return if (filterMatch != null) {
                adapter.dispatcher.onLoadFiltered(adAdapter, filterMatch)
                5
            } else {
                val count = num + 1
                val adType = adRequest!!.adType
                ErrorReporter.addMetadata("numberOfAdProvidersRequestedFor", count, adType)
                ErrorReporter.addMetadata("lastRequestedAdProviderFor", adapter.adNetworkName, adType)
                1
            }
        }
    }

    override fun process(activity: Activity?): Int {
        // Both modes report processing to the dispatcher first and then return the base result.
        if (mode == 0) {
            (adAdapter as AbstractAdAdapter).dispatcher.onHbProcess(adAdapter)
            return super.process(activity)
        } else {
            val hbLoader = adAdapter as AbstractAdAdapter
            // priceLow is reported as price, with 0.0 turned into null, and priceHigh as
            // floorPrice.
            hbLoader.dispatcher.onProcess(
                adAdapter, AdAdapterCallbackDispatcherParams(
                    revenuePartner = hbLoader.adResponse?.requestId,
                    price = hbLoader.adResponse?.priceLow.takeIf { it != 0.0 },
                    floorPrice = hbLoader.adResponse?.priceHigh
                )
            )
            return super.process(activity)
        }
    }

    override fun getType(): Int {
        // Any non-zero mode counts as type 4 here.
        return if (mode == 0) 5 else 4
    }
}

/*
 * Loads an RTB ad adapter and reports its result through the adapter's dispatcher, using other
 * adapters' winning bids held in hbLoaderAdStorage. requestBids gathers the winning contexts
 * stored there, puts them on a fresh AdResponse and lets the adapter filter it. loadAd sets state,
 * filters again and shows the ad on the given activity; requestAd then reads state to send the
 * loaded or failed callback with bid price and type. startLoad releases the adapter and the bids
 * its last response used, and process reports revenue partners, ids and prices before the base
 * processing.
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
import android.app.Activity
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter
import app.json.io.ApiHelpers
import kotlinx.coroutines.runBlocking

class RtbAdLoader(
    adAdapter: AdInfo,
    adUnit: AdUnits,
    adStorage: AdPlacementConfig,
    val hbLoaderAdStorage: AdPlacementConfig,
    taskExecutorService: AdConfig2
) : AdUnitHolder(adAdapter, adUnit, adStorage, taskExecutorService) {
    /**
     * Bid price read in process; null before the first call and overwritten on each later one.
     */
    var bidPrice: Double? = null

    override fun startLoad() {
        // The adapter leaves adStorage first; a loader is asked only when the last response
        // carries a request that has one.
        this.adStorage.release(adAdapter)
        val adapter = adAdapter as AbstractAdAdapter
        val response = adapter.adResponse
        val loader = response?.adRequest?.adUnitLoader
        if (loader != null) {
            loader.requestAd(requestAd)
        }
        // Each inventory entry of the last response has its bid released from the bidding storage
        // by requestId, with the response's timeoutMs.
        if (response?.adUnits != null) {
            for (winningContext in response.adUnits) {
                this.hbLoaderAdStorage.releaseBid(response.timeoutMs, winningContext.requestId)
            }
        }
    }

    override fun loadAd(request: AdRequest?, adUnitLoader: AdUnitLoader?, activity: Activity?, num: Int) {
        // state is set to 1 before filtering, so a filtered load ends at 5 and otherwise this
        // method leaves it at 1.
        state = 1
        val adapter = adAdapter as AbstractAdAdapter
        val response = adapter.adResponse
        // The new response reuses the inventory entries of the adapter's last response, or none
        // when there is no response.
        val response2 = AdResponse(-1L, request!!, num, this.adUnit, response?.adUnits, true, null, null, null, null)
        adapter.retryCount = this.adStorage.priority(adAdapter)
        val filterMatch = adapter.findFilteredAdapter(response2)
        if (filterMatch != null) {
            adapter.dispatcher.onLoadFiltered(adAdapter, filterMatch)
            state = 5
            return
        }
        // With a null activity nothing is shown and state stays 1.
        if (activity != null) {
            // runBlocking holds the calling thread until the adapter's load call returns.
            runBlocking {
                (adAdapter as AbstractAdAdapter).show(activity)
            }
        }
    }

    /**
     * Left empty, so the base cleanUp does not run for this loader.
     */
    override fun cleanUp() {
    }

    override fun requestAd() {
        val adapter = adAdapter as AbstractAdAdapter
        // Values other than 1 to 5 match no branch and send no callback.
        when (state) {
            1 -> {
                val lastResponse = adapter.adResponse
                // Success is reported only when a response exists; bidType is the prebid type name
                // of the first bid in the winner's seat bid.
                if (lastResponse != null) {
                    System.currentTimeMillis()
                    adapter.dispatcher.onLoaded(
                        adAdapter, AdAdapterCallbackDispatcherParams(
                            bidPrice = ApiHelpers.getBidPrice(adAdapter),
                            bidType = lastResponse.winner()?.seatBid?.bid?.firstOrNull()?.ext?.prebid?.type?.name
                        )
                    )
                }
            }

            2, 3 -> {
                adapter.dispatcher.onLoadFailed(
                    adAdapter, loadFailure, AdAdapterCallbackDispatcherParams(
                        bidPrice = ApiHelpers.getBidPrice(adAdapter),
                        bidType = adapter.adResponse?.winner()?.seatBid?.bid?.firstOrNull()?.ext?.prebid?.type?.name
                    )
                )
                // The adapter is reset only after the failure callback, which carries the same bid
                // price and type fields as a success.
                adapter.resetState()
            }

            4, 5 -> adapter.resetState()
        }
    }

    override fun requestBids(
        adRequest: AdRequest?,
        adUnitLoader: AdUnitLoader?,
        activity: Activity,
        num: Int,
        rtbImpressionExtension: LinkedHashMap<String, Any>?,
        adapterFilter: AdapterFilter?,
        bidPrice: Double?,
        price: Double?
    ): Int {
        // Returns 5 when the adapter filters the request and 1 otherwise; adRequest must be
        // non-null, since the !! throws.
        val adapter = adAdapter as AbstractAdAdapter
        var otherWinners: List<InventoryRequest>? = null
        val availableStates = this.hbLoaderAdStorage.all(null)
        if (availableStates != null) {
            val availableAdapters = ArrayList<RtbAdAdapter>()
            for (rtb in availableStates) {
                val stateAdapter = rtb.adAdapter
                if (stateAdapter is RtbAdAdapter) {
                    availableAdapters.add(stateAdapter)
                }
            }
            val availableOtherWinners = ArrayList<InventoryRequest>()
            for (provider in availableAdapters) {
                val availableInventoryInfo = provider.winningContext
                // Each RtbAdAdapter in the bidding storage contributes its winning context only
                // when it exists and passes the check against this adapter.
                if (availableInventoryInfo != null && com.bumptech.glide.e.o(
                        availableInventoryInfo,
                        adAdapter
                    )
                ) {
                    availableOtherWinners.add(availableInventoryInfo)
                }
            }

            // One network name keeps every passing context; any other keeps only the highest
            // score, so scores 0.4 and 0.9 keep the 0.9 one, and with none left otherWinners stays
            // null.
            if (adapter.adNetworkName == "Adx") {
                otherWinners = availableOtherWinners
            } else {
                val winner = availableOtherWinners.maxByOrNull { it.score }
                val winners = listOf(winner).filterNotNull()
                if (winners.isNotEmpty()) {
                    otherWinners = winners
                }
            }
        }
        val response = AdResponse(-1L, adRequest!!, num, adUnit, otherWinners, true, null, null, null, null)
        response.entryMap = rtbImpressionExtension
        // retryCount is set from adStorage priority before filtering, as in loadAd.
        adapter.retryCount = this.adStorage.priority(adAdapter)
        val filterMatch = adapter.findFilteredAdapter(response)
        return if (filterMatch != null) {
            adapter.dispatcher.onLoadFiltered(adAdapter, filterMatch)
            5
        } else {
            1
        }
    }

    override fun process(activity: Activity): Int {
        bidPrice = ApiHelpers.getBidPrice(adAdapter)
        val adapter = adAdapter as AbstractAdAdapter
        // Non-empty revenuePartner extras of the inventory entries are joined with semicolons, so
        // "a", "" and "b" give "a;b"; no response or no entries give null.
        val revenuePartner = adapter.adResponse?.adUnits?.takeIf { it.isNotEmpty() }?.mapNotNull { response ->
            (response.extras["revenuePartner"] as String?)?.takeIf { it.isNotEmpty() }
        }?.joinToString(";")
        adapter.dispatcher.onProcess(
            adAdapter, AdAdapterCallbackDispatcherParams(
                revenuePartner = revenuePartner,
                bidPrice = bidPrice,
                creativeId = getResponseValue(adAdapter, "creativeId"),
                campaignId = getResponseValue(adAdapter, "campaignId"),
                price = adAdapter.price,
                floorPrice = adapter.floorPrice
            )
        )
        return super.process(activity)
    }

    override fun getType(): Int {
        return 3
    }

    companion object {
        // Reads a value from the extras of the response entry that belongs to the given adapter.
        fun getResponseValue(adInfo: AdInfo, key: String?): String? {
            val adapter = adInfo as AbstractAdAdapter
            val adResponse = adapter.adResponse ?: return null
            val adUnits = adResponse.adUnits
            if (adUnits == null || adUnits.isEmpty()) {
                return null
            }
            // The entry is found by comparing each adUnitId with the adapter's network name; the
            // first match wins, and no response, no entries or no match give null.
            val requestId = adapter.adNetworkName
            for (unit in adUnits) {
                if (unit.adUnitId == requestId) {
                    return unit.extras?.get(key) as String?
                }
            }
            return null
        }
    }
}

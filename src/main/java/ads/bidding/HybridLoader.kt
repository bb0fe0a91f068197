package ads.bidding

import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdAdapterCallbackDispatcherParams
import ad.adapter.callback.AdInfo
import ad.bid.InventoryRequest
import ads.response.AdResponse
import android.app.Activity
import app.async.AdConfig2
import adunit.AdRequest
import adunit.AdUnitLoader
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter
import storage.AdPlacementConfig

/**
 * The BIDDING processor (client type 2): the adapter bids with the block's clearing price as its
 * floor. The bids already won in the unit's bid storages (secondary, and tertiary where the unit
 * has one) that this adapter may render go with its request, as the RTB loader hands them on.
 */
class HybridLoader(
    adAdapter: AdInfo,
    adUnit: AdUnits,
    adStorage: AdPlacementConfig,
    val secondaryStorage: AdPlacementConfig?,
    val tertiaryStorage: AdPlacementConfig?,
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
        val winners = ArrayList<InventoryRequest>()
        for (storage in listOfNotNull(secondaryStorage, tertiaryStorage)) {
            for (result in storage.all(null).orEmpty()) {
                val context = (result.adAdapter as? RtbAdAdapter)?.winningContext
                if (context != null && com.bumptech.glide.e.o(context, adAdapter)) winners.add(context)
            }
        }
        // bidPrice is the clearing floor the RTB block gives a bidding processor; price its weight.
        val response = AdResponse(
            -1L, adRequest!!, num, adUnit, winners.takeIf { it.isNotEmpty() }, true, null, bidPrice, price, null
        )
        response.entryMap = rtbImpressionExtension
        adapter.retryCount = adStorage.priority(adAdapter)
        val filterMatch = adapter.findFilteredAdapter(response)
        if (filterMatch != null) {
            adapter.dispatcher.onLoadFiltered(adAdapter, filterMatch)
            return 5
        }
        return 1
    }

    override fun process(activity: Activity?): Int {
        val adapter = adAdapter as AbstractAdAdapter
        adapter.dispatcher.onProcess(
            adAdapter, AdAdapterCallbackDispatcherParams(
                price = adAdapter.price,
                floorPrice = adapter.adResponse?.priceFloor ?: adapter.floorPrice
            )
        )
        return super.process(activity)
    }

    override fun requestAd() {
        val adapter = adAdapter as AbstractAdAdapter
        when (state) {
            1 -> adapter.dispatcher.onLoaded(
                adAdapter, AdAdapterCallbackDispatcherParams(
                    bidPrice = adAdapter.price,
                    bidType = adapter.adResponse?.winner()?.seatBid?.bid?.firstOrNull()?.ext?.prebid?.type?.name
                )
            )
            2, 3 -> {
                adapter.dispatcher.onLoadFailed(adAdapter, loadFailure, null)
                adapter.resetState()
            }
            4, 5 -> adapter.resetState()
        }
    }

    override fun getType(): Int = AdLoader.Processor.BIDDING
}

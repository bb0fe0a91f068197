package ad.selection

import ad.bid.InventoryRequest
import adunit.AdRequest
import params.InventoryRequestParams

import com.ixtenix.inventory.api.core.AdUnits

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.math.pow

/**
 * Holds one selection step's request, price bounds, bidder data and lifecycle timestamps.
 */
class SelectionState2(
    initialId: Long,
    val request: AdRequest,
    val priority: Int,
    val adUnit: AdUnits,
    val inventoryRequests: List<InventoryRequest>?,
    val isRtb: Boolean,
    val networkName: String?,
    val priceFloor: Double?,
    val price: Double?,
    val priceCeiling: Double?
) {

    // A negative id is replaced by one derived from the current time.
    val id: Long = if (initialId < 0) {
        // Keeps only the last seven digits of the millisecond clock. For example, 1234567890123
        // gives 7890123.
        System.currentTimeMillis() % 10.0.pow(7.0).toLong()
    } else {
        initialId
    }
    /** The request, the bid results and the last of them under the names the loaders read. */
    val adRequest: AdRequest get() = request
    val adUnits: List<InventoryRequest>? get() = inventoryRequests
    val winningContext: InventoryRequest? get() = lastInventoryRequest()

    fun winner(): InventoryRequest? = lastInventoryRequest()

    /** The first of the step's bids, whose expiry and fields the RTB adapters check and report. */
    val firstAdapter: InventoryRequest? get() = inventoryRequests?.firstOrNull()

    /** Whether the step serves an ad already held in storage; its load's end then wakes the waiting load. */
    @JvmField
    var fromCache = false

    var events = arrayListOf<Map<*, *>>()
    var bidderParams: Map<String, Any>? = null
    val selectorId: String = request.selectorId
    var extras: LinkedHashMap<Any, Any>? = null

    /** The RTB impression extension that the bidding loaders set and the RTB config sends. */
    var entryMap: LinkedHashMap<String, Any>? = null

    /**
     * A timestamp with this getter is set to the current time on its first read while still zero.
     * From then on reads return that value, and assigning zero re-arms it.
     */
    var requestTime: Long = 0
        get() {
            if (field == 0L) {
                field = System.currentTimeMillis()
            }

            return field
        }

    var loadStartTime: Long = 0
        get() {
            if (field == 0L) {
                field = System.currentTimeMillis()
            }

            return field
        }

    var loadEndTime: Long = 0

    var showStartTime: Long = 0
        get() {
            if (field == 0L) {
                field = System.currentTimeMillis()
            }
            return field
        }

    var clickTime: Long = 0

    var dismissTime: Long = 0

    var showEndTime: Long = 0
        get() {
            if (field == 0L) {
                field = System.currentTimeMillis()
            }
            return field
        }

    /** The names the event tracker reads these values under (it rebuilds a state from them in this order). */
    val timestamp: Long get() = id
    val position: Int get() = priority
    val adapters: List<InventoryRequest>? get() = inventoryRequests
    val placement: String get() = selectorId
    var parameters: Map<String, Any>?
        get() = bidderParams
        set(value) {
            bidderParams = value
        }
    /** The ad unit loader's timestamp, sent with each event of this step. */
    val timeoutMs: Long get() = adUnitTimestamp()
    /** Read first when the request is reported, then fixed; requestedAt minus it is the load time. */
    val processedAt: Long get() = loadStartTime
    val requestedAt: Long get() = requestTime
    /** When the ad was shown (fixed on first read); the shown callback, click and completion count from it. */
    val finishedAt: Long get() = showStartTime

    /**
     * Returns null when the list is null or empty.
     */
    fun lastInventoryRequest(): InventoryRequest? {
        val requests = inventoryRequests
        return if (requests != null && requests.isNotEmpty()) {
            requests[requests.size - 1]
        } else {
            null
        }
    }

    /**
     * The header-bidding step's values as its loaders report them: the bidder network (the revenue
     * partner) and the two prices the step was built with (the winning price, then the floor).
     */
    val requestId: String? get() = networkName
    val priceLow: Double? get() = priceFloor
    val priceHigh: Double? get() = price

    /** When the unit's load started, which the RTB bid request carries. */
    val startedAt: Long get() = adUnitTimestamp()

    fun adUnitTimestamp(): Long {
        return request.adUnitLoader.timestamp
    }

    fun updateBidderParams(inventoryRequest: InventoryRequest?) {
        val pairs = if (inventoryRequest != null) {
            val map: HashMap<String, Any?> = InventoryRequestParams(inventoryRequest)
            map.map { (key, value) -> key to (value as Any) }
        } else {
            null
        }
        // A null request leaves an empty map rather than null.
        bidderParams = (pairs ?: emptyList()).toMap()
    }
}

/*
 * Runs one ad selection over a list of loaders and turns the first bid result into a load status.
 * select repeats rounds with a growing request index. In each round, runProcessors merges every
 * RTB adapter's bidders into generatedTokens, then executes the loaders one by one, each with its
 * filtered token map, until getBids yields a result, passing each loader's updated request on to
 * the next. price, processorIndex and generatedTokens are shared state that each round resets,
 * rewrites or clears. Once a result arrives, select sends a MISS notification with the winning
 * contexts of both stores, removes this load's stored results and logs the final status.
 */
package ad.selection

import ad.adapter.callback.AbstractAdAdapter
import ad.bid.InventoryRequest
import ad.bid.NotificationTrackerKt
import ad.bid.NotificationType
import ads.NavidadAdEvent
import ads.bidding.AdLoader
import ads.bidding.AdUnitHolder
import ads.navidad.loaders.AppServices
import ads.rtb.RtbWinnerProvider
import ads.stoppage.SelectionResult
import ads.stoppage.StopSelectionLock
import storage.AdPlacementConfig
import adresults.AdResultHolder
import adunit.AdRequest
import adunit.AdUnitLoader
import app.async.LoadStatus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import app.ads.model.AdRequestState

import android.app.Activity

import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only the secondary constructor sets fallbackStorage. The mutable fields below are rewritten by
 * every round of select.
 */
abstract class AdProcessorSelector(
    val storage: AdPlacementConfig?,
    i: Int,
    val resolver: BidResolver,
    val notificationHandler: NotificationTrackerKt
) : RequestExecution(i) {
    /**
     * Filled from all RTB bidders at the start of runProcessors. buildTokenMap hands each loader
     * only the keys its own bidders name. The map is cleared only when runProcessors gets through
     * every loader without an early result.
     */
    val generatedTokens: LinkedHashMap<String, Any> = LinkedHashMap()
    var fallbackStorage: AdPlacementConfig? = null
    /**
     * Price of the most recently executed loader. It is reset to 0.0 each round and sent with the
     * MISS notification.
     */
    var price: Double? = null
    /**
     * Passed to each loader's process call. It starts at 0 each round and advances after every
     * state except 5, so a loader returning 5 leaves the next loader the same index.
     */
    var processorIndex: Int = 0
    /**
     * Bounds both blocking waits: the token merge in runProcessors and the price read in
     * prepareProcessor.
     */
    val timeout: Duration = 5.toDuration(DurationUnit.SECONDS)

    constructor(
        storage: AdPlacementConfig?, fallbackStorage: AdPlacementConfig?,
        i: Int, resolver: BidResolver,
        notificationHandler: NotificationTrackerKt
    ) : this(storage, i, resolver, notificationHandler) {
        this.fallbackStorage = fallbackStorage
    }

    final override fun select(
        mainAppActivity: Activity,
        requestState: AdRequestState,
        processors: ArrayList<Any>,
        list: List<Any>,
        processors2: ArrayList<AdLoader>?,
        adStorageController: AdPlacementConfig,
        appServices: AppServices,
        adUnitLoader: AdUnitLoader
    ): LoadStatus {
        // Assigned on both exits, the break after a result and the no-adapters branch, which is
        // why the final !! holds.
        var loadStatus: LoadStatus? = null
        this.appServices = appServices
        val analytics = appServices.analytics
        val adUnit = adUnitLoader.adUnit
        val currentTimeMS: Long = adUnitLoader.timestamp

        // A null or empty loader list runs nothing; it logs the start-failed event with
        // no-adapters and returns NO_ADAPTERS.
        if (processors2?.isNotEmpty() == true) {
            val selectorId = getSelectionType().id
            val adUnitId = adUnit.id
            val value = getAdEventJson().buildAdSelectorJson(selectorId)
            analytics.handleEvent(
                NavidadAdEvent(
                    "ad-selector-started", "navidad-debug",
                    adUnitId, null, currentTimeMS, null, null, value, null, true
                )
            )

            activeStorage = adStorageController
            var indexInList = 0
            // Each round builds a request carrying the current index. A null from runProcessors
            // moves on to the next index, and the loop ends only when a round returns a list.
            while (true) {
                val requestSelectorId = getSelectionType().id
                val format = adUnit.type
                val adRequest = AdRequest(
                    indexInList, adUnitLoader, requestSelectorId, adStorageController,
                    false, format
                )
                val processorsTmp = runProcessors(
                    processors2, processors, mainAppActivity, adRequest,
                    adUnitLoader, list
                )
                if (processorsTmp != null) {
                    // Only the first element is read, so the returned list must not be empty.
                    // Filled takes precedence over an interruption, which takes precedence over no
                    // fill; for example, a filled StopSelectionLock still maps to FINISHED_FILL.
                    val stepResult = processorsTmp[0] as SelectionResult
                    val winningAdapter = if (stepResult.isFilled()) {
                        LoadStatus.FINISHED_FILL
                    } else if (stepResult is StopSelectionLock) {
                        LoadStatus.FINISHED_INTERRUPTED
                    } else {
                        LoadStatus.FINISHED_NO_FILL
                    }

                    val notificationType = NotificationType.MISS
                    // Winning contexts from fallbackStorage are collected first, then those from
                    // storage. An empty collection is sent as null.
                    val dataToSave = ArrayList<InventoryRequest>()
                    val fbAdResultHolder = fallbackStorage

                    if (fbAdResultHolder != null) {
                        val resListFallback = fbAdResultHolder.getResults(null)
                        resListFallback?.let {
                            collectAdResults(it, dataToSave)
                        }
                    }
                    val adResultHolder = storage
                    if (adResultHolder != null) {
                        val resList = adResultHolder.getResults(null)
                        resList?.let {
                            collectAdResults(it, dataToSave)
                        }
                    }
                    val dataToPush: ArrayList<InventoryRequest>? = if (dataToSave.isEmpty()) {
                        null
                    } else {
                        dataToSave
                    }

                    val retSelectorId = getSelectionType().id
                    // Stays 0.0 when no loader ran in this round, because runProcessors resets it
                    // before the first getBids check.
                    val valuePrice = price
                    notificationHandler.sendNotification(
                        notificationType, dataToPush, retSelectorId,
                        valuePrice, null
                    )
                    // A zero timestamp skips removal, so the stored results remain. Otherwise both
                    // stores drop their results for this load's timestamp, the primary store
                    // first.
                    if (currentTimeMS != 0L) {
                        adResultHolder?.removeResults(currentTimeMS, null)

                        if (fbAdResultHolder != null) {
                            fbAdResultHolder.removeResults(currentTimeMS, null)
                        }
                    }
                    winningAdapter.name
                    val finishedSelectorId = getSelectionType().id
                    val eventJson = getAdEventJson()
                    analytics.handleEvent(
                        NavidadAdEvent(
                            adUnitLoader.adUnit, currentTimeMS, winningAdapter.value,
                            finishedSelectorId, eventJson
                        )
                    )
                    loadStatus = winningAdapter
                    winningAdapter.name
                    break
                }
                indexInList++
            }

        } else {

            val selectorId = getSelectionType().id
            val adUnitId = adUnit.id
            val value = getAdEventJson().buildAdSelectorJson(selectorId)
            analytics.handleEvent(
                NavidadAdEvent(
                    "ad-selector-start-failed", "navidad-debug",
                    adUnitId, null, currentTimeMS, null, "no-adapters", value, null, true
                )
            )
            loadStatus = LoadStatus.NO_ADAPTERS
        }
        return loadStatus!!
    }

    companion object {
        /**
         * Appends the winning bid context of every RTB winner in adResultHolder to ras, keeping
         * their order. Holders whose adapter is not an RtbWinnerProvider, or whose context is
         * null, add nothing.
         */
        fun collectAdResults(
            adResultHolder: ArrayList<AdResultHolder>,
            ras: ArrayList<InventoryRequest>
        ) {
            val arrayList = ArrayList<InventoryRequest>()
            for (adResultHolder2 in adResultHolder) {
                val adInfo = adResultHolder2.adapter
                val inventoryRequest = if (adInfo is RtbWinnerProvider) adInfo as RtbWinnerProvider?
                else null

                val ra = inventoryRequest?.winningContext

                if (ra != null) {
                    arrayList.add(ra)
                }
            }
            for (ra2 in arrayList) {
                ras.add(ra2)
            }
        }
    }

    /**
     * Executes one loader. A loader of type 2 or 5 whose adapter is an RTB winner is first given
     * the filtered adapter list and then reads its price under the timeout; any other loader reads
     * its price directly. Every loader must be an AdUnitHolder, or the cast throws. The state
     * returned by process then goes to onProcessorState.
     */
    open fun executeProcessor(
        adLoader: AdLoader,
        adAdapters: ArrayList<Any>,
        adRequest: AdRequest,
        adUnit: AdUnitLoader,
        activity: Activity,
        lastProcessor: AdLoader
    ) {
        if (adLoader.type == 2 && (adLoader as AdUnitHolder).adapter is RtbWinnerProvider
            || adLoader.type == 5 && (adLoader as AdUnitHolder).adapter is RtbWinnerProvider
        ) {
            val ra = RequestExecution.filterAdapters(adAdapters)
            (adLoader as AdUnitHolder).adapters = ra
            prepareProcessor(activity, adLoader, adAdapters)
        } else {
            price = (adLoader as AdUnitHolder).adapter.getPrice()
        }

        val index = processorIndex
        val nativeTokensMap = buildTokenMap(adUnit, adLoader)
        val state = (adLoader as AdUnitHolder).process(
            adRequest, adUnit, activity, index, nativeTokensMap, null, null,
            null
        )
        onProcessorState(adLoader, state, lastProcessor)
    }

    /**
     * Any state except 5 advances processorIndex. State 2 completes the loader; for a type 3
     * loader it first sends a LOAD notification with the adapter's inventory requests, which needs
     * selectionState to be set or the !! throws.
     */
    open fun onProcessorState(
        processorCurrent: AdLoader,
        processorState: Int,
        lastProcessor: AdLoader
    ) {
        if (processorState != 5) {
            processorIndex++
        }
        if (processorState == 2) {
            if (processorCurrent.type == 3) {
                val loadEvent = NotificationType.LOAD
                val adapter = (processorCurrent as AdUnitHolder).adapter as AbstractAdAdapter
                val selectionState = adapter.selectionState!!
                val selectorId: String = getSelectionType().id
                notificationHandler.invokeNotification(
                    loadEvent, selectionState.inventoryRequests, selectorId,
                    adapterId = adapter.adapterId
                )
            }
            processorCurrent.complete()
        }
    }

    /**
     * Gives one loader its share of generatedTokens. The holder's ad unit is set on the adapter
     * first. If the adapter has filters and findFilteredAdapter returns a rule, the result is an
     * empty map. Otherwise only tokens whose keys appear in the adapter's own bidders are copied,
     * in generatedTokens order: tokens {a, b} with bidders {b, c} give {b}. An adapter that is not
     * an RTB winner gets an empty map.
     */
    fun buildTokenMap(
        adUnit: AdUnitLoader,
        processor: AdLoader
    ): MutableMap<String, Any> {
        val tokenKeys: Set<Any?>
        val copyTokens: LinkedHashMap<String, Any>
        val holder = processor as AdUnitHolder
        val processorAdUnit = holder.adUnit
        val storedAd = holder.adapter
        val adapter = storedAd as AbstractAdAdapter
        adapter.adUnit = processorAdUnit
        val rules = adapter.filters
        val failedRule = if (rules != null) adapter.findFilteredAdapter(rules) else null
        if (failedRule != null) {
            return LinkedHashMap()
        }
        val requestTokens = (storedAd as? RtbWinnerProvider)?.bidders
        tokenKeys = requestTokens?.keys ?: emptySet()
        copyTokens = LinkedHashMap()
        for (pair in generatedTokens.entries) {
            if (tokenKeys.contains(pair.key)) {
                copyTokens[pair.key] = pair.value
            }
        }
        if (copyTokens.isNotEmpty()) {
            val adType = "${adUnit.adUnit.type};"
            val adapterId = "${adapter.adapterId}; "
            val tokens = copyTokens.entries.map {
                "${it.key} to ${it.value.toString().take(30)}..."
            }.toString()
            "[RTB] Generated tokens: $adType$adapterId${tokens}}}"
        }
        return copyTokens.toMutableMap()
    }

    /**
     * Runs the processors in order until a bid result is available.
     */
    open fun runProcessors(
        adLoaders: ArrayList<AdLoader>, adAdapters: ArrayList<Any>,
        activity: Activity, adRequest: AdRequest, adUnit: AdUnitLoader,
        allAdLoaders: List<Any>
    ): ArrayList<Any>? {
        // Reset at the start of every round so that values from an earlier round do not carry
        // over.
        price = 0.0
        processorIndex = 0
        // Blocks the calling thread for the merge. Because putAll is used, a later loader's bidder
        // value replaces an earlier one under the same key.
        runBlocking {
            withTimeoutOrNull(timeout) {
                for (processor in adLoaders) {
                    val adapter = (processor as AdUnitHolder).adapter
                    if (adapter is RtbWinnerProvider) {
                        @Suppress("UNCHECKED_CAST")
                        (adapter.bidders as Map<String, Any>?)?.let { generatedTokens.putAll(it) }
                    }
                }
            }
        }

        var requestToUse: AdRequest = adRequest

        // getBids is checked before each loader runs, so an early result returns before that
        // loader executes and leaves generatedTokens uncleared.
        for (i in adLoaders.indices) {
            val currentProcessor = adLoaders[i]
            val generatedBids = getBids(requestToUse, allAdLoaders)
            if (generatedBids != null) {
                return generatedBids
            }
            executeProcessor(
                currentProcessor, adAdapters, requestToUse, adUnit,
                activity, adLoaders[adLoaders.size - 1]
            )
            // If the executed adapter's selection state carries a request, it becomes the request
            // for the next getBids check and the next loader; otherwise the current request is
            // kept.
            val updatedRequest =
                (currentProcessor as AdUnitHolder).adapter.let { adAdapter -> (adAdapter as AbstractAdAdapter).selectionState?.request }
            updatedRequest?.let {
                requestToUse = it
            }
        }

        // Reached only after every loader ran: tokens are dropped and getBids gets one last check.
        // A null here makes select retry with the next index.
        generatedTokens.clear()
        return getBids(requestToUse, allAdLoaders)
    }

    /**
     * If the price read runs past the timeout, withTimeoutOrNull returns null and price keeps its
     * previous value.
     */
    fun prepareProcessor(
        activity: Activity,
        processor: AdLoader,
        processorList: ArrayList<Any>
    ) {
        runBlocking {
            withTimeoutOrNull(timeout) {
                price = (processor as AdUnitHolder).adapter.getPrice()
            }
        }
    }

}

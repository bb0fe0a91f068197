/*
 * Runs an ad selection through mediation blocks in rounds until bids are available, then reports
 * the outcome. Each round first asks getBids. If there is nothing yet, every block runs once and
 * is queued, and the queue is then drained in priority order to find the first block result. That
 * result's best processor is completed before getBids is asked again with the result's context. A
 * round that still yields no bids repeats with the next stepCount. The final status comes from the
 * first selection result; stored winning contexts go out in a MISS notification, this load's
 * results are removed, and two finished events carry the elapsed time.
 */
package ad.selection

import ad.adapter.callback.AbstractAdAdapter
import ad.bid.InventoryRequest
import ad.bid.NotificationTrackerKt
import ad.bid.NotificationType
import ad.block.AdBlock
import ad.block.MediationBlockResult
import ad.block.NewsModule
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
import com.ixtenix.inventory.navidad.o7.config.AdSelectorConfig as SelectorConfig
import banner.BannerPreloader
import ads.format.AdFormat
import app.ads.model.AdRequestState
import selector.SelectorType

import android.app.Activity

import java.util.ArrayList
import kotlin.time.TimeSource

/**
 * Holds the blocks and the two stores; only price and stepCount can change after construction.
 */
abstract class BlockMediationSelector(
    i: Int,
    val adBlocks: List<AdBlock>?,
    val storage: AdPlacementConfig?,
    val fallbackStorage: AdPlacementConfig?,
    val notificationHandler: NotificationTrackerKt
) : RequestExecution(i) {

    /**
     * Sent with the MISS notification; select itself never assigns it.
     */
    var price: Double? = null
    /**
     * Request index of the current round. It is reset to 0 at the start of each selection and
     * raised by one after every round without bids.
     */
    var stepCount: Int = 0
    /**
     * Fixed value returned by getSelectionType, so every event and notification of this selector
     * carries its id.
     */
    val selectorType: SelectorType = SelectorType.BLOCK_MEDIATION_MAX_PRICE_01

    /**
     * Reorders the arguments for the primary constructor; fallbackStorage defaults to null.
     */
    constructor(
        storage: AdPlacementConfig?,
        fallbackStorage: AdPlacementConfig? = null,
        notificationHandler: NotificationTrackerKt,
        adBlocks: List<AdBlock>?,
        config: SelectorConfig,
        i: Int
    ) : this(i, adBlocks, storage, fallbackStorage, notificationHandler)

    override fun getSelectionType(): SelectorType {
        return selectorType
    }

    companion object {
        /**
         * Appends the winning bid context of every RTB winner in adResultHolder to ras, keeping
         * their order. Holders without an RtbWinnerProvider adapter or with no context add nothing.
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
        this.appServices = appServices
        val adBlocks = this.adBlocks
        val analytics = appServices.analytics
        var loadStatus: LoadStatus? = null

        val currentTimeMS = adUnitLoader.timestamp
        val adUnit = adUnitLoader.adUnit

        // Without blocks (null or empty) nothing runs: a start-failed event with no-adapters is
        // logged and NO_ADAPTERS is returned.
        if (adBlocks != null && adBlocks.isNotEmpty()) {
            // Banner units preload every block's settings before the start event is logged.
            if (adUnit.type == AdFormat.BANNER) {
                for (adBlock in adBlocks) {
                    BannerPreloader.preload(mainAppActivity, adBlock.settings)
                }
            }

            val adStartAdIdVal = getSelectionType().id

            val publisherTime = currentTimeMS
            val selectorId = getSelectionType().id
            val adUnitId = adUnit.id
            val value = getAdEventJson().buildAdSelectorJson(selectorId)

            analytics.handleEvent(
                NavidadAdEvent(
                    "ad-selector-started", "navidad-debug",
                    adUnitId, adStartAdIdVal, publisherTime, null, null, value, null, true
                )
            )

            // Monotonic mark read at the end of selection for both finished events, so changes to
            // the wall clock do not affect the duration.
            val adStartTime = TimeSource.Monotonic.markNow()

            activeStorage = adStorageController
            stepCount = 0
            while (true) {
                val stepSelectorId = getSelectionType().id
                val format = adUnit.type

                val adRequest = AdRequest(
                    stepCount, adUnitLoader, stepSelectorId,
                    adStorageController, false, format
                )

                // A non-null result skips the blocks entirely for this round.
                val bids = getBids(adRequest, list)
                val processorsTmp = bids ?: run {
                    val blockState = NewsModule(adRequest, adUnitLoader)
                    @Suppress("UNCHECKED_CAST")
                    val queue = blockState.lazyAds as Lazy<java.util.PriorityQueue<AdBlock>>
                    // First pass: blocks run in list order, and each is handed the fallback
                    // callback of the queue's current head. The first block gets null because the
                    // queue is still empty. Each block is then queued so that later blocks can see
                    // it.
                    for (adBlock in adBlocks) {
                        val services = this.appServices
                        // Without appServices the start event is skipped, but the block still
                        // runs.
                        if (services != null) {
                            val blockAnalytics = services.analytics
                            val ts = currentTimeMS
                            val blockSelectorId = getSelectionType().id
                            val blockIndex = adBlock.index.toLong()
                            val blockValue = getAdEventJson().buildAdSelectorJson(blockSelectorId)
                            val name = adBlock.name
                            val event = NavidadAdEvent(
                                "ad-selection-block-started", "navidad-debug",
                                adUnit.id, name, ts, blockIndex, null, blockValue, null, true
                            )
                            blockAnalytics.handleEvent(event)
                        }

                        val head = queue.value.peek()

                        adBlock.runBlock(
                            mainAppActivity,
                            adRequest, adUnitLoader,
                            head?.fallbackCallback
                        )
                        queue.value.add(adBlock)
                    }

                    // Logs a block's end with the FINISHED_FILL or FINISHED_NO_FILL value as its
                    // status.
                    val onBlockFinished = { block: AdBlock, filled: Boolean ->
                        val services = this.appServices
                        if (services != null) {
                            val blockSelectorId = getSelectionType().id
                            services.analytics.handleEvent(
                                NavidadAdEvent(
                                    "ad-selection-block-finished", "navidad-debug",
                                    adUnitLoader.adUnit.id, block.name, adUnitLoader.timestamp,
                                    block.index.toLong(),
                                    if (filled) LoadStatus.FINISHED_FILL.value else LoadStatus.FINISHED_NO_FILL.value,
                                    getAdEventJson().buildAdSelectorJson(blockSelectorId), null, true
                                )
                            )
                        }
                    }
                    // Blocks that run again during the drain use this config as their request
                    // instead of the round's request.
                    val blockRequest = blockState.adConfig
                    var winner: MediationBlockResult? = null

                    // Once a block has produced a result, the remaining blocks are only reported as not filled.
                    while (queue.value.isNotEmpty()) {
                        // poll returns null only on an empty queue, which the loop condition
                        // already excludes.
                        val poll = queue.value.poll() ?: break
                        if (winner != null) {
                            onBlockFinished(poll, false)
                        } else if (!poll.isPending) {
                            poll.runBlock(mainAppActivity, blockRequest, adUnitLoader, null)
                            val result = poll.fallbackCallback
                            if (result != null) {
                                onBlockFinished(poll, true)
                                winner = result
                            } else {
                                onBlockFinished(poll, false)
                            }
                        } else {
                            // A pending block is reported filled and its callback is taken as it
                            // is. If that callback is null, winner stays null and the following
                            // blocks are still tried.
                            onBlockFinished(poll, true)
                            winner = poll.fallbackCallback
                        }
                    }

                    // With no winner, or a winner without a best processor, nothing is completed.
                    val winningProcessor = winner?.mostValuableProcessor
                    if (winningProcessor != null) {
                        // A type 3 processor first sends a LOAD notification with its adapter's
                        // inventory requests, which are null when the adapter has no selection
                        // state.
                        if (winningProcessor.type == 3) {
                            val adapter = (winningProcessor as AdUnitHolder).adapter as AbstractAdAdapter
                            notificationHandler.invokeNotification(
                                NotificationType.LOAD,
                                adapter.selectionState?.inventoryRequests,
                                getSelectionType().id,
                                adapterId = adapter.adapterId
                            )
                        }
                        winningProcessor.complete()
                    }

                    // The winner's selection context, or the round's own request when there is no
                    // winner, is used for the final bid check. A null result here sends select to
                    // the next stepCount, where every block runs again.
                    getBids(winner?.selectionContext ?: adRequest, list)
                }

                if (processorsTmp != null) {
                    // An empty list or a null first element counts as no fill. Otherwise filled
                    // takes precedence over an interruption.
                    val searchResult = processorsTmp.firstOrNull() as SelectionResult?
                    var winningAdapter: LoadStatus = LoadStatus.FINISHED_NO_FILL
                    val ads_banner_shown: LoadStatus = LoadStatus.FINISHED_FILL
                    if (searchResult != null) {
                        if (searchResult.isFilled()) {
                            winningAdapter = ads_banner_shown
                        } else if (searchResult is StopSelectionLock) {
                            winningAdapter = LoadStatus.FINISHED_INTERRUPTED
                        }
                    }

                    val missEvent = NotificationType.MISS
                    // Fallback store contexts come first, then primary ones. An empty collection
                    // is sent as null.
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
                    } else dataToSave
                    val retSelectorId = getSelectionType().id
                    val valuePrice = price
                    notificationHandler.sendNotification(
                        missEvent,
                        dataToPush, retSelectorId, valuePrice, null
                    )
                    // Removal is skipped when the load's timestamp is zero. Otherwise the primary
                    // store is cleared first, then the fallback store.
                    if (currentTimeMS != 0L) {
                        adResultHolder?.removeResults(currentTimeMS, null)

                        if (fbAdResultHolder != null) {
                            fbAdResultHolder.removeResults(currentTimeMS, null)
                        }
                    }

                    winningAdapter.name

                    // The time elapsed since the start mark, in whole milliseconds, goes into both
                    // finished events.
                    val duration = adStartTime.elapsedNow()

                    val finishedSelectorId = getSelectionType().id

                    val finishedValue = getAdEventJson().buildAdSelectorJson(finishedSelectorId)

                    val event = NavidadAdEvent(
                        "ad-selector-finished", "navidad-debug", adUnit.id, finishedSelectorId,
                        publisherTime, null, winningAdapter.value, finishedValue, duration.inWholeMilliseconds, true
                    )

                    analytics.handleEvent(event)
                    // Only on fill is the top stored result's adapter id reported, and that
                    // adapter must be an AbstractAdAdapter or the cast throws. Every other outcome
                    // reports an empty id.
                    val adId = if (winningAdapter == ads_banner_shown) (adStorageController.getTopResult(null).adapter as AbstractAdAdapter).adapterId else ""

                    val publisherTime2 = currentTimeMS
                    val selectionSelectorId = getSelectionType().id

                    val value2 = getAdEventJson().buildAdSelectorJson(selectionSelectorId)
                    // Unlike the debug event above, this one is tagged navidad and carries the
                    // adapter id in place of the selector id.
                    val event2 = NavidadAdEvent(
                        "ad-selection-finished", "navidad", adUnit.id, adId, publisherTime2,
                        null, winningAdapter.value, value2, duration.inWholeMilliseconds, true
                    )

                    analytics.handleEvent(event2)
                    loadStatus = winningAdapter
                    break
                }
                stepCount++
            }
        } else {

            val adStartAdIdVal = getSelectionType().id
            val selectorId = getSelectionType().id
            val adUnitId = adUnit.id
            val value = getAdEventJson().buildAdSelectorJson(selectorId)
            analytics.handleEvent(
                NavidadAdEvent(
                    "ad-selector-start-failed", "navidad-debug",
                    adUnitId, adStartAdIdVal, currentTimeMS, null, "no-adapters", value, null, true
                )
            )
            loadStatus = LoadStatus.NO_ADAPTERS
        }

        // Both branches assign loadStatus before reaching this line, since the loop exits only
        // through its break.
        return loadStatus!!
    }


}

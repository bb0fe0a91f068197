/*
 * Runs an RTB mediation block in which bidding adapters load first and RTB processors wait until a
 * bidder's winning payload names their provider. runBlock fills tokens before the base run and
 * clears them after it, so loadAdapter can pass each adapter only its own bidders' tokens.
 * onAdapterFinished records the winning payload and revenue that resolveResult and later results
 * then use. Each run lengthens timeoutMillis by its own duration.
 */
package ad.block

import android.app.Activity
import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdInfo
import ad.bid.InventoryRequest
import ad.config.AdConfigSettings
import ad.selection.RtbSelectorUtil
import ads.bidding.AdLoader
import ads.bidding.AdUnitHolder
import ads.rtb.RtbWinnerProvider
import adunit.AdRequest
import adunit.AdUnitLoader
import app.ads.model.BidSummary
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource

internal class RtbSelectionBlock(
    cacheResult: CacheResult,
    bidSummary: BidSummary,
    index: Int,
    settings: AdConfigSettings,
    adapterListCopy: ArrayList<AdLoader>,
    filterCopy: ArrayList<AdLoader>,
) : AdBlock(cacheResult, bidSummary, index, settings, adapterListCopy, filterCopy) {

    val rtbSelectorUtil: RtbSelectorUtil by lazy {
        RtbSelectorUtil()
    }

    val selectionTimeout: Duration = 5.seconds

    /**
     * Winning payload of the last finished bidding adapter; null until one finishes, or when that
     * adapter is not an RtbWinnerProvider.
     */
    private var payload: InventoryRequest? = null
    val tokens = mutableMapOf<String, String>()
    /**
     * Revenue of the last finished bidding adapter, reused as the clearing value of later
     * non-bidding results.
     */
    private var clearingPrice: Double? = null

    /**
     * The first RTB processor seen in the first iteration switches the block to the second
     * iteration and stops it, unless the payload already allows that processor; after the switch,
     * an RTB processor loads only if the payload allows it and is otherwise skipped.
     */
    override fun resolveResult(processor: AdLoader): Action {
        var action = Action.SKIP

        if (processor.type != AdLoader.Processor.RTB) {
            return Action.LOAD
        }

        if (blockIteration == BlockIteration.FIRST) {
            blockIteration = BlockIteration.SECOND
            (processor as AdUnitHolder).adUnit.type
            action = Action.STOP
        }

        payload?.let { payload ->
            val canBeOffered = blockIteration == BlockIteration.SECOND &&
                    // Check adapter is allowed to advertise on current RTB placement
                    with(payload.bidderPayload) {
                        val adProviderId = ((processor as AdUnitHolder).adapter as AbstractAdAdapter).adProviderId
                        // Allowed only when the payload's renderer ids contain this adapter's
                        // provider id; a null bidder payload or renderer list counts as not
                        // allowed.
                        this?.rendererIds?.contains(adProviderId) == true
                    }
            if (canBeOffered) {
                action = Action.LOAD
            }
        }

        return action
    }

    override fun loadAdapter(
        processor: AdLoader,
        adUnitLoader: AdUnitLoader,
        activity: Activity,
    ): Int {
        // Bidding and header-bidding adapters that can report a winner are prepared first,
        // blocking the calling thread until preparation ends.
        if (processor.type == AdLoader.Processor.BIDDING && (processor as AdUnitHolder).adapter is RtbWinnerProvider ||
            processor.type == AdLoader.Processor.HEADER_BIDDING && (processor as AdUnitHolder).adapter is RtbWinnerProvider
        ) {
            runBlocking {
                rtbSelectorUtil.prepareBidder(activity, processor)
            }
        }
        val selectionContext = getNewSelectionContext()
        val holder = processor as AdUnitHolder
        val adapter = holder.adapter as AbstractAdAdapter
        adapter.adUnit = holder.adUnit
        // Filter-matched adapters get no tokens; others get only the tokens keyed by their own
        // bidder names, so an adapter that is not an RtbWinnerProvider gets none.
        val adapterTokens: MutableMap<String, String> =
            if (adapter.filters?.let { adapter.findFilteredAdapter(it) } != null) {
                mutableMapOf()
            } else {
                val bidderNames = (adapter as? RtbWinnerProvider)?.getBidders()?.keys ?: emptySet()
                tokens.filter { it.key in bidderNames }.also {
                    if (it.isNotEmpty()) {
                        val message = "[RTB] Generated tokens: " + adUnitLoader.adUnit.type + ";" +
                                adapter.adProviderId + "; " +
                                it.map { (key, value) -> "$key to ${value.toString().take(30)}..." } + "}}"
                    }
                }.toMutableMap()
            }
        // Only plain bidding adapters get a clearing value: the callback's value times weight,
        // e.g. 2.0 times 1.5 gives 3.0.
        val clearingValue = if (processor.type == AdLoader.Processor.BIDDING) {
            callback?.clearingValue?.times(weight)
        } else {
            null
        }
        return holder.load(
            selectionContext, adUnitLoader, activity, index, adapterTokens,
            null,
            clearingValue,
            weight
        )
    }

    override fun runBlock(
        activity: Activity,
        disabledProcessors: AdRequest,
        adUnitLoader: AdUnitLoader,
        result: MediationBlockResult?,
    ) {
        val t = timeoutMillis
        val startTime = TimeSource.Monotonic.markNow()
        if (blockIteration == BlockIteration.SECOND) {
            fallbackCallback = null
        }
        val adLoader = disabledProcessors.adRequest
        // Tokens exist only during the base run and are cleared right after it, so a later run
        // never sees stale ones.
        runBlocking { tokens.putAll(rtbSelectorUtil.generateTokens(activity, disabledProcessors, adLoader)) }


        super.runBlock(activity, disabledProcessors, adUnitLoader, result)
        tokens.clear()

        // Adds this run's elapsed time to the saved timeout, e.g. 3 s plus 1.2 s gives 4.2 s.
        timeoutMillis = t.plus(startTime.elapsedNow())
    }

    /**
     * Only processor state 2 is handled.
     */
    override fun onAdapterFinished(processor: AdLoader, processorState: Int) {
        if (processorState != 2) {
            return
        }
        // A non-bidding processor marks the block pending and records itself with the clearing
        // price kept from the last bidder, not with its own revenue.
        if (processor.type != AdLoader.Processor.HEADER_BIDDING
            && processor.type != AdLoader.Processor.BIDDING
        ) {
            isPending = true
            fallbackCallback = MediationBlockResult(processor, clearingPrice, getNewSelectionContext())
            val holder = (processor as AdUnitHolder)
            holder.adUnit.type
            val adProviderId = (holder.adapter as AbstractAdAdapter).adProviderId
        } else {
            // Bidding adapters provide us with winning payload
            val holder = (processor as AdUnitHolder)
            holder.adUnit.type
            val adapter = holder.adapter!!
            // Replaces any earlier payload, so later resolveResult checks follow the latest
            // bidder.
            val winningPayload = if (adapter is RtbWinnerProvider) {
                adapter.getWinningContext()
            } else null
            payload = winningPayload
            clearingPrice = adapter.revenue
            fallbackCallback = MediationBlockResult(processor, clearingPrice, getNewSelectionContext())
            holder.adUnit.type
        }
    }
}

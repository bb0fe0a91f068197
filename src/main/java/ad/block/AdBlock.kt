/*
 * Abstract base for a block that works through a queue of ad loaders in order. Subclasses choose
 * what happens to each loader in resolveResult, load it in loadAdapter and handle the outcome in
 * onAdapterFinished. runBlock drives the loop and keeps the latest request an adapter answered
 * with, which getNewSelectionContext returns.
 */
package ad.block

import ad.adapter.callback.AbstractAdAdapter
import ad.selector.BlockSelector
import ads.bidding.AdLoader
import ads.bidding.DefaultAdLoader
import adunit.AdRequest
import adunit.AdUnitLoader
import android.app.Activity
import app.ads.model.BidSummary
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class AdBlock(
    val blockType: CacheResult,
    summary: BidSummary?,
    val index: Int,
    selector: BlockSelector,
    val adAdapters: List<AdLoader>,
    val adapters: List<AdLoader>?,
    var blockIteration: BlockIteration = BlockIteration.FIRST
) {
    /**
     * Falls back to "unknown" when there is no summary or it has no bidId.
     */
    val blockName: String = summary?.bidId ?: "unknown"

    /** [blockName] under the names the block's started and finished events read. */
    val name: String get() = blockName
    val blockId: String get() = blockName
    /**
     * Defaults to 1.0 when the summary or its price is missing.
     */
    val weight = summary?.price ?: 1.0
    /** The block's settings, which the mediation selector preloads banners from. */
    val settings: BlockSelector = selector
    /**
     * Set to zero in the init block below.
     */
    var timeoutMillis: Duration

    var isPending: Boolean = false
    var callback: MediationBlockResult? = null
    /**
     * Copied once at construction, so a later runBlock resumes where an earlier one stopped; null
     * when adapters is null.
     */
    private val pendingAdapters: MutableList<AdLoader>? = adapters?.toMutableList()
    private lateinit var newSelectionContext: AdRequest
    var fallbackCallback: MediationBlockResult? = null

    open fun runBlock(
        mainActivity: Activity,
        selectionSettings: AdRequest,
        adSelectionSettings: AdUnitLoader,
        callback: MediationBlockResult?
    ) {
        // Returns before newSelectionContext is set, so getNewSelectionContext throws unless some
        // earlier run got past this check.
        if (pendingAdapters.isNullOrEmpty()) return
        newSelectionContext = selectionSettings
        this.callback = callback
        while (pendingAdapters.isNotEmpty()) {
            // Peeked, not removed, so EndBlock leaves this loader queued for the next run.
            val adLoader = pendingAdapters.first()

            when (resolveResult(adLoader)) {
                AdClientIndexMap.ProceedToCurrent -> {
                    val adLoaderFinalized = pendingAdapters.removeFirstOrNull() ?: return
                    val timeInvoked = loadAdapter(adLoaderFinalized, adSelectionSettings, mainActivity)
                    // Assumes a DefaultAdLoader whose adapter is an AbstractAdAdapter; anything
                    // else throws ClassCastException.
                    val adapter = (adLoaderFinalized as DefaultAdLoader).adapter as AbstractAdAdapter
                    // Keeps the previous context when the response carries no request.
                    adapter.adResponse?.request?.let { newSelectionContext = it }
                    val adNetworkId = adapter.adProviderId

                    onAdapterFinished(adLoaderFinalized, timeInvoked)
                }

                AdClientIndexMap.SkipCurrent -> {
                    pendingAdapters.removeFirstOrNull()
                }

                AdClientIndexMap.EndBlock -> {
                    return
                }
            }
        }
    }

    fun getNewSelectionContext(): AdRequest = newSelectionContext

    abstract fun onAdapterFinished(adLoaderFinalized: AdLoader, timeInvoked: Int)

    abstract fun resolveResult(lock: AdLoader): AdClientIndexMap

    abstract fun loadAdapter(adLoader: AdLoader, adSelectionSettings: AdUnitLoader, mainActivity: Activity): Int

    init {
        this.timeoutMillis = 0.toDuration(DurationUnit.MILLISECONDS)
    }
}

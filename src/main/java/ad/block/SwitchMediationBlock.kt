/*
 * Runs a mediation block whose rules for choosing, loading and finishing processors depend on the
 * variant number given at construction: 0, 1, or any other value. Variant 0 loads everything and
 * cancels filtered adapters once they finish. Variant 1, in the first iteration, loads only
 * adapters whose revenue meets the weighted clearing value and stops once any load finishes. Other
 * variants skip every processor when the callback's most valuable processor is a multiload one.
 * Every variant lengthens timeoutMillis by the duration of each run.
 */
package ad.block

import android.app.Activity
import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdInfo
import ad.config.AdConfigSettings
import ads.bidding.AdLoader
import ads.bidding.AdUnitHolder
import adunit.AdRequest
import adunit.AdUnitLoader
import app.ads.model.BidSummary
import kotlin.time.TimeSource

internal class SwitchMediationBlock(
    cacheResult: CacheResult,
    bidSummary: BidSummary,
    index: Int,
    settings: AdConfigSettings,
    adapterListCopy: List<AdLoader>,
    filterCopy: List<AdLoader>,
    private val variant: Int,
    blockIteration: BlockIteration = BlockIteration.FIRST,
) : AdBlock(
    cacheResult, bidSummary, index, settings, adapterListCopy, filterCopy,
    blockIteration) {

    /**
     * Variant 0 returns LOAD for every processor.
     */
    override fun resolveResult(processor: AdLoader): Action {
        when (variant) {
            0 -> {
                if ((processor as AdUnitHolder).adapter?.isFiltered() == true) {
                    (processor as AdUnitHolder).adUnit.type
                }
                return Action.LOAD
            }

            1 -> {
                // Once a finished load has set isPending, the first iteration stops at the next
                // processor.
                return if (blockIteration == BlockIteration.FIRST && isPending) {
                    Action.STOP
                } else {
                    if (blockIteration == BlockIteration.FIRST) {
                        // A missing callback or clearing value makes the threshold 0.0, so any
                        // non-negative revenue loads.
                        val clearingPriceWithWeight = callback?.clearingValue ?: 0.0
                        // Loads when revenue is at least clearing value times weight, e.g.
                        // clearing 2.0 and weight 1.2 give 2.4, so revenue 2.5 loads and 2.3
                        // stops; a null revenue counts as 0.0, and a null adapter throws.
                        val doubleCompareResult =
                            ((processor as AdUnitHolder).adapter!!.revenue ?: 0.0) >=
                                    clearingPriceWithWeight * weight

                        val adUnit = (processor as AdUnitHolder).adUnit
                        if (doubleCompareResult) {
                            adUnit.type
                            Action.LOAD
                        } else {
                            adUnit.type
                            Action.STOP
                        }
                    } else Action.LOAD
                }
            }

            else -> {
                // A missing callback or processor gives a null type, which is not MULTILOAD, so
                // the processor loads.
                val mostValuableType = callback?.mostValuableProcessor?.type
                return if (mostValuableType != AdLoader.Processor.MULTILOAD) {
                    (processor as AdUnitHolder).adUnit.type
                    Action.LOAD
                } else {
                    (processor as AdUnitHolder).adUnit.type
                    Action.SKIP
                }
            }
        }
    }

    override fun loadAdapter(
        processor: AdLoader,
        adUnitLoader: AdUnitLoader,
        activity: Activity,
    ): Int {
        // Variants 0 and 1 load with no tokens, no other processor, no clearing value and no
        // weight; other variants pass the callback's most valuable processor and the block weight.
        when (variant) {
            0 -> {
                return (processor as AdUnitHolder).load(
                    getNewSelectionContext(), adUnitLoader, activity, index,
                    null,
                    null,
                    null,
                    null
                )
            }

            1 -> {
                return (processor as AdUnitHolder).load(
                    getNewSelectionContext(), adUnitLoader, activity, index,
                    null,
                    null,
                    null,
                    null
                )
            }

            else -> {
                return (processor as AdUnitHolder).load(
                    getNewSelectionContext(), adUnitLoader, activity, index,
                    null,
                    callback?.mostValuableProcessor,
                    null,
                    weight
                )
            }
        }
    }

    override fun runBlock(
        activity: Activity,
        disabledProcessors: AdRequest,
        adUnitLoader: AdUnitLoader,
        result: MediationBlockResult?,
    ) {
        // Every variant does the same: it saves the timeout, runs the base block, then adds the
        // run's elapsed time, e.g. 2 s plus 0.5 s gives 2.5 s.
        when (variant) {
            0 -> {
                val loadTime = timeoutMillis
                val startTime = TimeSource.Monotonic.markNow()
                super.runBlock(activity, disabledProcessors, adUnitLoader, result)
                timeoutMillis = loadTime.plus(startTime.elapsedNow())
            }

            1 -> {
                val loadTime = timeoutMillis
                val startTime = TimeSource.Monotonic.markNow()
                super.runBlock(activity, disabledProcessors, adUnitLoader, result)
                timeoutMillis = loadTime.plus(startTime.elapsedNow())
            }

            else -> {
                val loadTime = timeoutMillis
                val startTime = TimeSource.Monotonic.markNow()
                super.runBlock(activity, disabledProcessors, adUnitLoader, result)
                timeoutMillis = loadTime.plus(startTime.elapsedNow())
            }
        }

    }

    override fun onAdapterFinished(processor: AdLoader, processorState: Int) {
        when (variant) {
            0 -> {
                // Only state 2 is handled; a finished adapter that reports itself filtered is
                // cancelled, and a null adapter throws.
                if (processorState == 2) {
                    val holder = (processor as AdUnitHolder)
                    if (holder.adapter!!.isFiltered()) {
                        holder.adUnit.type
                        processor.cancel()
                    }
                }
            }

            1 -> {
                // Records this processor with its own revenue as the fallback result and marks the
                // block pending, which makes resolveResult stop the first iteration.
                if (processorState == 2) {
                    val holder = (processor as AdUnitHolder)
                    holder.adUnit.type
                    // Throws if the adapter is not an AbstractAdAdapter.
                    val adapter = (holder.adapter as AbstractAdAdapter)
                    val adProviderId = adapter.adProviderId
                    val revenue = adapter.revenue
                    fallbackCallback = MediationBlockResult(
                        processor,
                        revenue,
                        getNewSelectionContext()
                    )
                    isPending = true
                }
            }

            else -> {
                // As in variant 1, a finished load becomes the fallback result with its own
                // revenue; a multiload processor with a null adapter throws here.
                if (processorState == 2) {
                    if (processor.type == AdLoader.Processor.MULTILOAD) {
                        (processor as AdUnitHolder).adUnit.type
                        processor.adapter!!
                    }
                    (processor as AdUnitHolder).adUnit.type
                    val adapter = (processor as AdUnitHolder).adapter
                    val adProviderId =
                        (adapter as AbstractAdAdapter).adProviderId
                    fallbackCallback = MediationBlockResult(
                        processor,
                        adapter.revenue,
                        getNewSelectionContext()
                    )
                    isPending = true
                }
            }
        }

    }
}

/*
 * Resolves bids for one loader through the block's rtbSelectorUtil and adds the results to the
 * block's tokens.
 */
package ad.block

import ads.bidding.AdLoader
import android.app.Activity

internal suspend fun mergeSelections(
    block: RtbSelectionBlock,
    mainActivity: Activity,
    adLoader: AdLoader,
) {
    val selections = block.tokens
    val rtbSelectorUtil = block.rtbSelectorUtil
    // This is the same map as selections, so resolveBids reads the map it feeds into.
    val currentSelections = block.tokens
    val adAdapters = block.adAdapters

    // A null result adds nothing.
    selections.putAll(
        rtbSelectorUtil.resolveBids(
            mainActivity,
            adLoader,
            adAdapters,
            currentSelections
        ) ?: emptyMap()
    )
}

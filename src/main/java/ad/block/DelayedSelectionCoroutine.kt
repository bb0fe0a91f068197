package ad.block

import ads.bidding.AdLoader
import android.app.Activity
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns null instead of throwing when selectionTimeout elapses before mergeSelections completes.
 */
internal suspend fun delayedSelection(block: RtbSelectionBlock, mainActivity: Activity, adLoader: AdLoader): Unit? =
    withTimeoutOrNull(block.selectionTimeout) {
        mergeSelections(block, mainActivity, adLoader)
    }

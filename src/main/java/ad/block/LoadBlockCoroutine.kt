/*
 * Runs dispatchAds within the block's selectionTimeout. Any Throwable, a timeout included, is
 * caught and turned into null, so callers only ever get Unit or null.
 */
package ad.block

import adunit.AdRequest
import adunit.AdUnitLoader
import android.app.Activity
import kotlinx.coroutines.withTimeout

internal suspend fun loadBlock(
    block: RtbSelectionBlock,
    selectionSettings: AdRequest,
    adSelectionSettings: AdUnitLoader,
    mainActivity: Activity
): Unit? =
    try {
        withTimeout(block.selectionTimeout) {
            dispatchAds(
                block,
                selectionSettings,
                adSelectionSettings,
                mainActivity
            )
        }
    } catch (e: Throwable) {
        null
    }

package ad.block

import adunit.AdRequest
import adunit.AdUnitLoader
import android.app.Activity

/** One run of the RTB block for [request], keeping the block's current result callback. */
internal suspend fun dispatchAds(block: RtbSelectionBlock, request: AdRequest, loader: AdUnitLoader, activity: Activity) =
    block.runBlock(activity, request, loader, block.callback)

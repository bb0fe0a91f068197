/*
 * Carries a block's chosen loader, its clearing value and selection context.
 */
package ad.block

import ads.bidding.AdLoader
import adunit.AdRequest

data class MediationBlockResult(
    val mostValuableProcessor: AdLoader?,
    val clearingValue: Double?,
    val selectionContext: AdRequest,
)

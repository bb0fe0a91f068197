package ad.selection

import ads.bidding.AdLoader
import ads.bidding.AdUnitHolder
import ads.rtb.RtbWinnerProvider
import adunit.AdRequest
import android.app.Activity
import i9.AdLoadListener
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * The RTB block's bidder bookkeeping: a bidding processor is prepared (its price read under the
 * timeout, as [AdProcessorSelector.prepareProcessor] does), and the bidders of the prepared
 * processors give the tokens that the RTB processors of the next pass receive.
 */
class RtbSelectorUtil {
    private val bidders = LinkedHashMap<AdLoader, RtbWinnerProvider>()

    suspend fun prepareBidder(activity: Activity, processor: AdLoader) {
        val adapter = (processor as AdUnitHolder).adapter
        if (adapter is RtbWinnerProvider) {
            bidders[processor] = adapter
            withTimeoutOrNull(5.seconds) { adapter.price }
        }
    }

    /** The tokens of every prepared bidder, keyed by bidder name; a later bidder's token wins. */
    suspend fun generateTokens(activity: Activity, request: AdRequest, listener: AdLoadListener?): Map<String, String> =
        tokensOf(bidders.values)

    /**
     * The tokens of the RTB adapters among [adapters] that [current] does not hold yet, or null
     * when there are none.
     */
    suspend fun resolveBids(
        activity: Activity,
        adLoader: AdLoader,
        adapters: List<AdLoader>,
        current: Map<String, String>,
    ): Map<String, String>? {
        val providers = adapters.mapNotNull { (it as? AdUnitHolder)?.adapter as? RtbWinnerProvider }
        return tokensOf(providers).filterKeys { it !in current }.ifEmpty { null }
    }

    private fun tokensOf(providers: Collection<RtbWinnerProvider>): Map<String, String> {
        val tokens = LinkedHashMap<String, String>()
        for (provider in providers) {
            provider.bidders?.forEach { (name, bidder) -> if (name != null && bidder != null) tokens[name.toString()] = bidder.toString() }
        }
        return tokens
    }
}

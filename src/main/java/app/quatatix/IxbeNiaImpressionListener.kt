/*
 * Reports item impressions for a list as the user scrolls. On each scroll it walks the completely
 * visible adapter positions; the first time a position is seen, it records it in
 * impressedPositions and sends an impression snapshot for every ready item of its BaseViewHolder.
 * CP offers also start a follow-up. They join impressionSender's keyframe queue when the config
 * has an impression URL, or get their own task when only the offer carries one. All four lateinit
 * fields must be set before the first scroll callback.
 */
package app.quatatix

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.AnalyticsEvent
import app.animation.KeyframeList
import ads3.DispatchExecutors
import app.helpers.CallbackTask
import app.ixbenia.ui.BaseViewHolder
import app.services2.ComponentHolder
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import com.ixtenix.felis.ixbenia.data.GWBaseData
import com.ixtenix.felis.ixbenia.data.GWOfferData
import java.util.HashSet

class IxbeNiaImpressionListener : RecyclerView.OnScrollListener() {
    lateinit var impressionSender: KeyframeList
    lateinit var config: IxbeNiaConfig
    /**
     * This listener only adds to the set and never removes from it, so each adapter position is
     * reported at most once while the same set is used.
     */
    lateinit var impressedPositions: HashSet<Int>
    lateinit var layoutManager: LinearLayoutManager

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // When nothing is completely visible, both ends are NO_POSITION, so the range holds just
        // -1 and the check below skips it.
        for (position in layoutManager.findFirstCompletelyVisibleItemPosition()..layoutManager
            .findLastCompletelyVisibleItemPosition()) {

            if (position == RecyclerView.NO_POSITION || position in impressedPositions) {
                continue
            }

            // The position is marked before the holder check, so a position whose holder is
            // missing, isn't a BaseViewHolder or has no items is not tried again.
            impressedPositions.add(position)

            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder !is BaseViewHolder) {
                continue
            }
            val items = holder.items ?: continue
            for (item in items) {
                // If at least a single view is not generated, views after are not ready too
                if (item.name == null) {
                    break
                }

                ComponentHolder.getAnalytics().sendSnapshot(
                    AnalyticsEvent(
                        screenSource = "ixbenia",
                        action = "impression",
                        label = item.unitTypeStr,
                        value = item.appId,
                        secondValue = item.rowIdx,
                        thirdValue = item.colIdx,
                        fourValue = item.prepareItemConf(),
                        fiveValue = item.prepareItemConf(),
                    )
                )

                if (item.type == GWBaseData.ItemType.CP) {
                    val impressionUrl = config.impressionUrl
                    val offer = item as GWOfferData
                    // When the config URL is empty and offer.impUrl is null, neither branch runs
                    // and no follow-up is sent for this offer.
                    if (!impressionUrl.isNullOrEmpty() || offer.impUrl == null) {
                        if (!impressionUrl.isNullOrEmpty()) {
                            // A task is scheduled only when the queue was empty before this offer
                            val wasEmpty: Boolean
                            synchronized(impressionSender.keyframes) {
                                wasEmpty = impressionSender.keyframes.size == 0
                                impressionSender.keyframes.add(offer)
                            }
                            if (wasEmpty) {
                                DispatchExecutors.defaultExecutor.execute(CallbackTask(6, impressionSender, impressionUrl))
                            }
                        }
                    } else {
                        DispatchExecutors.defaultExecutor.execute(CallbackTask(5, impressionSender, offer))
                    }
                }
            }
        }
    }

}

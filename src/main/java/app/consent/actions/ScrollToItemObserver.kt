/*
 * Scrolls the options list to one item the first time the adapter reports inserted items, then
 * stops listening.
 */
package app.consent.actions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollToItemObserver(
    val gameOptionsView: GameOptionsView,
    val itemPosition: Int?
) : RecyclerView.AdapterDataObserver() {
    /**
     * The observer unregisters itself first, so later inserts do not scroll again. itemPosition
     * must be non-null here. For a 1000 px list whose first fully visible row is 200 px tall, the
     * offset is (1000 - 200) / 2 = 400. With no such row, the offset is 500.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        gameOptionsView.gameOptionsAdapter.unregisterAdapterDataObserver(this)
        val scrollPosition = itemPosition!!
        gameOptionsView.menuContentBinding?.recyclerView?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager
            val firstChild =
                it.getChildAt(layoutManager.findFirstCompletelyVisibleItemPosition())
            // Centers the item vertically in the list
            val offset = (it.measuredHeight - (firstChild?.measuredHeight ?: 0)) / 2f
            layoutManager.scrollToPositionWithOffset(scrollPosition, offset.toInt())
        }
    }
}

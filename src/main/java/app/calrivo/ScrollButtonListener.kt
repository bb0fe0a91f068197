/*
 * Click handler that smooth-scrolls the list relative to the manager's first visible position:
 * mode 0 goes back one item, any other mode forward one.
 */
package app.calrivo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollButtonListener(
    private val recyclerView: RecyclerView,
    private val owner: IxbeNiaManager,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> recyclerView.smoothScrollToPosition(owner.getFirstVisiblePosition() - 1)
            else -> recyclerView.smoothScrollToPosition(owner.getFirstVisiblePosition() + 1)
        }
    }
}

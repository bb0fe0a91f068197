/*
 * Scroll callback that dims and disables the manager's arrow buttons at the ends of the list. It
 * reads the manager's first visible position after each scroll and leaves missing arrows alone.
 */
package app.calrivo

import androidx.recyclerview.widget.RecyclerView

class IxbeNiaScrollListener(private val owner: IxbeNiaManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisiblePosition = owner.getFirstVisiblePosition()
        val leftArrow = owner.leftArrow
        if (leftArrow != null) {
            if (firstVisiblePosition == 0) {
                leftArrow.alpha = 0.5f
                leftArrow.isEnabled = false
            } else {
                leftArrow.alpha = 1.0f
                leftArrow.isEnabled = true
            }
        }
        val rightArrow = owner.rightArrow
        if (rightArrow != null) {
            val adapter = recyclerView.getAdapter()
            // The right arrow counts as at the end only when the first visible item is the
            // adapter's last one. With 10 items that is position 9, and with no adapter the arrow
            // stays enabled.
            if (adapter != null && firstVisiblePosition == adapter.getItemCount() - 1) {
                rightArrow.alpha = 0.5f
                rightArrow.isEnabled = false
            } else {
                rightArrow.alpha = 1.0f
                rightArrow.isEnabled = true
            }
        }
    }
}

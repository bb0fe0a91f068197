/*
 * Base row holder that sets each row's alternating background, its enabled state and, for enabled
 * rows only, touch feedback. Disabled rows get a multiply color filter on their background. The
 * companion helpers use that same filter color to match text and icons to an item's enabled state.
 */
package app.consent.actions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(view: View, val listener: ItemListener) : RecyclerView.ViewHolder(view) {

    /**
     * odd comes from the adapter's position parity and chooses the secondary or the primary
     * background.
     */
    open fun bind(item: ListItem, odd: Boolean) {
        val background =
            if (odd) R.drawable.item_background_secondary else R.drawable.item_background_primary
        val altFilter = PorterDuffColorFilter(0x88F0F0F0.toInt(), PorterDuff.Mode.MULTIPLY)
        itemView.apply {
            isEnabled = item.isEnabled
            if (item.isEnabled) setOnTouchListener(TouchFeedbackListener(this@ItemViewHolder, item))
            setBackgroundResource(background)
            // isEnabled here is the view's flag, set above from the item. The filter is applied
            // after setBackgroundResource so it lands on the new drawable, and enabled rows get an
            // explicit null.
            this.background.colorFilter = if (isEnabled) null else altFilter

        }

    }

    companion object {

        /**
         * Shows the item's text and mirrors its enabled state on the view.
         */
        @JvmStatic
        fun bindText(view: TextView, item: ListItem) {
            view.apply {
                text = item.text
                isEnabled = item.isEnabled
            }
        }
        /**
         * Enabled clears any filter on the image with null; disabled applies the same multiply
         * filter that bind uses on backgrounds.
         */
        @JvmStatic
        fun applyDisabledFilter(view: ImageView, enabled: Boolean) {
            val filterColor = 0x88F0F0F0.toInt()
            view.setColorFilter(if (enabled) null else PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY))
        }
    }
}

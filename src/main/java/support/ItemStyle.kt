/*
 * Reads a calendar item's look from a style resource through the MaterialCalendarItem attributes.
 * fromResource obtains the styled attributes, builds the value from them and recycles the array in
 * a finally block.
 */
package support

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import com.google.android.material.R
import com.google.android.material.resources.MaterialResources

/** How a calendar item (a day, a year) is drawn: its insets, fill, text and stroke, from a style. */
class ItemStyle(
    val insets: Rect,
    val fillColor: ColorStateList?,
    val textColor: ColorStateList?,
    val strokeColor: ColorStateList?,
    val strokeWidth: Int,
) {
    companion object {
        /** Reads the item style resource [styleRes]; throws when it is 0. */
        @JvmStatic
        fun fromResource(context: Context, styleRes: Int): ItemStyle {
            require(styleRes != 0) { "Cannot create a calendar item style with a styleResId of 0" }
            // The TypedArray must be recycled after use, and the finally below does so even when a
            // read throws.
            val attributes = context.obtainStyledAttributes(styleRes, R.styleable.MaterialCalendarItem)
            try {
                // An inset the style leaves out is 0, so a style giving only insetLeft yields
                // Rect(left, 0, 0, 0) in pixels.
                val insets = Rect(
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                    attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0),
                )
                // A colour list is null when the style sets none, and the stroke width defaults to
                // 0 px.
                return ItemStyle(
                    insets,
                    MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCalendarItem_itemFillColor),
                    MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCalendarItem_itemTextColor),
                    MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCalendarItem_itemStrokeColor),
                    attributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0),
                )
            } finally {
                // Runs after the return value is built, since every value has been read out of the
                // array by then.
                attributes.recycle()
            }
        }
    }
}

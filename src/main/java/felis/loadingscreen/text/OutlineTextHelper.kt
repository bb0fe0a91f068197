/*
 * Shows text in an outlined text view. It turns escaped line breaks into real ones, limits the
 * view's lines to fit the text, and applies fill and outline colors, using resource colors as
 * defaults; OutlineTextHelper only forwards to setTextAndColors.
 */
package felis.loadingscreen.text

import androidx.core.content.ContextCompat
import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView

internal fun setTextAndColors(view: OutlineTextView, text: String, textColor: Int = -1, outlineColor: Int = -1) {
    // A literal backslash-n pair becomes a newline, so "A\\nB" yields two lines and maxLines is 2.
    val formattedText = text.replace("\\n", "\n")
    view.maxLines = formattedText.lines().size
    view.text = formattedText
    // -1 selects the resource color, so an explicit -1 (opaque white) is replaced too.
    val textColor = if (textColor == -1) ContextCompat.getColor(view.context, 2131099816) else textColor
    val outlineColor = if (outlineColor == -1) ContextCompat.getColor(view.context, 2131099817) else outlineColor
    val outlineWidth = view.resources.getDimensionPixelSize(2131165427).toFloat()
    // OR with 0xFF000000 forces full opacity, so 0x00FF0000 becomes opaque red 0xFFFF0000.
    view.setTextColor(-0x1000000 or textColor)
    view.setOutlineColor(-0x1000000 or outlineColor)
    view.setOutlineWidth(outlineWidth)
}

/** The loading screen's text helper: [setOutlinedText] shows a text with its fill and outline colors. */
internal object OutlineTextHelper {
    fun setOutlinedText(view: OutlineTextView, text: String, fillColor: Int, outlineColor: Int) =
        setTextAndColors(view, text, fillColor, outlineColor)
}

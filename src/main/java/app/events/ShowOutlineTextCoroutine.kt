/*
 * Makes the binding's outline text view visible and sets its text with the given fill and outline
 * colors.
 */
package app.events

import android.view.View
import felis.loadingscreen.text.OutlineTextHelper

fun showOutlineText(
    owner: LoadingScreenView,
    text: String,
    fillColor: Int,
    outlineColor: Int
) {
    val outlineText = owner.binding.outlineText
    outlineText.visibility = View.VISIBLE
    OutlineTextHelper.setOutlinedText(outlineText, text, fillColor, outlineColor)
}

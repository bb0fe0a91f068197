/*
 * Tints the image with the btn_disabled color while the view is pressed and clears the tint
 * otherwise, checking again on each drawable state change.
 */
package com.ixtenix.felis.ixbenia.utils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixtenix.felis.ixbenia.R

class TouchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        var wasPressed = -1
        for (state in drawableState) {
            if (android.R.attr.state_pressed == state) {
                wasPressed = state
                break
            }
        }
        // A match stores the state_pressed attribute id, which is positive, so only a pressed
        // state passes this check.
        if (wasPressed >= 0) {
            setColorFilter(resources.getColor(R.color.btn_disabled))
        } else {
            setColorFilter(Color.TRANSPARENT)
        }
    }
}

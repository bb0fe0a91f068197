/*
 * Draws text with an outline by running the base TextView draw twice per frame, first stroking in
 * the outline color and then filling in the stored text color. The public setTextColor overrides
 * keep textColor current, while the draw passes switch colors through super calls. The
 * isDrawingOutline flag makes invalidate ignore the color change made for the outline pass.
 */
package com.ixtenix.felis.loadingscreen.core.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.ResIds

internal class OutlineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var isDrawingOutline = false
    private var outlineColor = COLOR_BLACK
    private var textColor = COLOR_BLACK
    private var outlineWidth = 0f

    init {
        context.obtainStyledAttributes(attrs, ResIds.ATTRIBUTE_IDS, 0, 0)
            .run {
                // Slot 0 of ResIds.ATTRIBUTE_IDS is read as the outline color and slot 1 as the
                // width in pixels, defaulting to black and 0.
                outlineColor = getColor(0, COLOR_BLACK)
                outlineWidth = getDimension(1, 0f)
                recycle()
            }
        // Property initializers run after the base constructor and reset textColor to black, so
        // the color applied from the layout is read again here.
        textColor = currentTextColor
    }

    // Color changes made while drawing must not schedule another draw pass.
    override fun invalidate() {
        if (isDrawingOutline) {
            return
        }
        super.invalidate()
    }

    // Draws the text twice: first as a stroked outline, then filled on top.
    override fun onDraw(canvas: Canvas) {
        isDrawingOutline = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outlineWidth
            // Calls super so the override below does not store the outline color into textColor.
            super.setTextColor(outlineColor)
            super.onDraw(canvas)

            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            super.setTextColor(textColor)
            isDrawingOutline = false
        super.onDraw(canvas)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineWidth
        super.setTextColor(outlineColor)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setOutlineColor(color: Int) {
        outlineColor = color
    }

    fun setOutlineWidth(width: Float) {
        outlineWidth = width
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        textColor = color
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        textColor = currentTextColor
    }
}

private const val COLOR_BLACK = 0xff000000.toInt()

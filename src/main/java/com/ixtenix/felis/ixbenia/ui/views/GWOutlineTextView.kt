package com.ixtenix.felis.ixbenia.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.calrivo.AttributeIds
import kotlin.math.cos
import kotlin.math.sin

class GWOutlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Captured once at construction; each outline draw calls setTextColor(fillColor), so a text
     * color set later is replaced on the next draw.
     */
    val fillColor: Int = currentTextColor
    var outlineColor: Int = currentTextColor
    var outlineWidth = 0f
    var drawingOutline = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, AttributeIds.attrs)

            outlineColor = a.getColor(0, currentTextColor)
            outlineWidth = a.getDimension(1, 0f)
            // Each side grows by the whole-pixel outline width so offset strokes stay inside the
            // view; for example, 3.7 adds 3.
            setPadding(
                this.paddingStart + outlineWidth.toInt(),
                this.paddingTop + outlineWidth.toInt(),
                this.paddingEnd + outlineWidth.toInt(),
                this.paddingBottom + outlineWidth.toInt()
            )
            a.recycle()
        }
    }

    /**
     * setTextColor inside onDraw would otherwise request another draw and cause a redraw loop.
     */
    override fun invalidate() {
        // when we start drawing an outline, ignore all the invalidations done by the textView.setTextColor method
        if (drawingOutline) {
            return
        }

        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // When there is no width, or the outline color matches the fill color, the text is drawn
        // once as plain text.
        if (outlineWidth > 0f && outlineColor != fillColor) {
            drawingOutline = true

            val textPaint = paint

            //set text paint style to stroke
            textPaint.style = Paint.Style.STROKE

            //set width of the stroke
            textPaint.strokeWidth = outlineWidth

            //draw the outline with the textView
            setTextColor(outlineColor)

            // draw the text using translation at specific angles (360 degrees in a step of 15)
            canvas.save()

            // The 24 copies sit on a circle of radius outlineWidth; for example, i = 90 shifts the
            // text by (0, outlineWidth).
            for (i in 0 until 360 step 15) {
                val angle = Math.toRadians(i.toDouble())
                val x = cos(angle)
                val y = sin(angle)

                canvas.translate((x * outlineWidth).toFloat(), (y * outlineWidth).toFloat())
                super.onDraw(canvas)
                // Moves back so every copy is offset from the same origin.
                canvas.translate((-x * outlineWidth).toFloat(), (-y * outlineWidth).toFloat())
            }
            canvas.restore()

            //set the textView paint style to fill
            textPaint.style = Paint.Style.FILL

            //draw the fill part of text
            setTextColor(fillColor)
            super.onDraw(canvas)

            // Turns invalidation back on for normal updates.
            drawingOutline = false
        } else {
            super.onDraw(canvas)
        }
    }

}

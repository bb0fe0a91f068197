/*
 * Clips its children to the shape of the progressbar_frame image. After the children draw, the
 * bitmap is drawn over them with DST_IN, which keeps child pixels only where the mask is opaque.
 */
package com.ixtenix.felis.loadingscreen.core.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout

internal class ProgressBarMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val maskBitmap: Bitmap = BitmapFactory.decodeResource(
        resources,
        R.drawable.progressbar_frame
    )
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        // A software layer gives the view its own offscreen buffer, so DST_IN cuts only the
        // children's pixels and not what lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint)
    }
}

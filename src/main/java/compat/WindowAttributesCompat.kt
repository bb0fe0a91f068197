package compat

import android.os.Build
import android.view.WindowManager

/** Window attributes that only newer platforms have. */
object WindowAttributesCompat {
    /** Lets the window's content run into the display cutout on the short edges (API 28 and later). */
    fun applyCutoutMode(attributes: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

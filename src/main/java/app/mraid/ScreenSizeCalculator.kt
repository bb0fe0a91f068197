/*
 * Gives the ad's width and height in dp for the MRAID scripts. Interstitials use the context's
 * display pixels, and other placements divide a fixed 320 by 50 by the system density.
 */
package app.mraid

import android.content.Context
import android.content.res.Resources

class ScreenSizeCalculator(private val context: Context, private val placement: AdPlacement) {

    fun getWidthDp(): Int {
        // Interstitial example: 1080 px at density 2.75 gives 392.7, which toInt truncates to 392.
        return if (placement == AdPlacement.INTERSTITIAL) {
            val widthPixels = context.resources.displayMetrics.widthPixels
            val density = Resources.getSystem().displayMetrics.density
            (widthPixels / density).toInt()
        } else (320f / Resources.getSystem().displayMetrics.density).toInt()
    }

    fun getHeightDp(): Int {
        return if (placement == AdPlacement.INTERSTITIAL) {
            val heightPixels = context.resources.displayMetrics.heightPixels
            val density = Resources.getSystem().displayMetrics.density
            (heightPixels / density).toInt()
        } else (50f / Resources.getSystem().displayMetrics.density).toInt()
    }
}

/** The dp sizes under the property names that the MRAID scripts read. */
val ScreenSizeCalculator.widthDp: Int get() = getWidthDp()
val ScreenSizeCalculator.heightDp: Int get() = getHeightDp()

package app.insets

import android.os.Build
import android.view.WindowInsets
import app.obstructions.CutoutInsets

/** The display cutout's safe insets in these window insets; all 0 without a cutout or below API 28. */
fun WindowInsets.toInsets(): CutoutInsets {
    val cutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) displayCutout else null
    return if (cutout == null) {
        CutoutInsets(0, 0, 0, 0)
    } else {
        CutoutInsets(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
    }
}

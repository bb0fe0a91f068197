package app.insets

import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import app.obstructions.CutoutInsets

/** The safe insets of the display cutout these insets carry; all zero without a cutout. */
fun WindowInsets.toInsets(): CutoutInsets {
    val cutout = WindowInsetsCompat.toWindowInsetsCompat(this).displayCutout
    return CutoutInsets(
        cutout?.safeInsetLeft ?: 0,
        cutout?.safeInsetTop ?: 0,
        cutout?.safeInsetRight ?: 0,
        cutout?.safeInsetBottom ?: 0,
    )
}

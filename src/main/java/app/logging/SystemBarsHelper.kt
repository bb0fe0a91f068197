/*
 * Hides the status and navigation bars so that content fills the whole window.
 */
package app.logging

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBarsHelper {
    fun hideSystemBars(window: Window, contentView: View) {
        // Allow content to draw behind system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val controller = WindowInsetsControllerCompat(window, contentView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // With this behaviour, swiping from an edge shows the bars only briefly, and they hide
        // again afterwards instead of staying visible.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

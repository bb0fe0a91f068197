/*
 * Applies the app's system-bar mode to a window: either a normal layout inside the bars, or
 * edge-to-edge with the bars hidden.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

object SystemBars {

    @JvmStatic
    fun configureSystemBars(window: Window, contentView: View) {
        val context: Context = window.context
        // the "googleplayauto" build keeps its layout inside the system bars
        if (context.getString(2132017659) == "googleplayauto") {
            WindowCompat.setDecorFitsSystemWindows(window, true)
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false) // rendering under
            // The controller acts on the given view's insets, and systemBars() hides the status
            // and navigation bars together.
            val insetsController = WindowInsetsControllerCompat(window, contentView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            // swipe shows the bars transiently
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Uses the activity's own window, so activity callers and dialog callers share the same
     * configureSystemBars path.
     */
    @JvmStatic
    fun configureActivitySystemBars(activity: FragmentActivity, contentView: View) {
        configureSystemBars(activity.window, contentView)
    }
}

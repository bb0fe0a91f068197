/*
 * Pads the layout so its content clears the system bars and display cutout, then hides the system
 * bars. On API 30 and later the insets controller hides the bars and lets a swipe bring them back
 * briefly; older versions set a fixed systemUiVisibility value instead. Huawei devices also get
 * their window flags adjusted.
 */
package app.fullscreen2

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class InsetsApplier(
    private val window: Window,
    private val layout: LinearLayout?
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        val insets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // Each side takes the larger of the bar inset and the cutout inset, e.g. a top bar of 63
        // with a cutout of 80 gives top padding 80.
        val left = Math.max(systemBars.left, displayCutout.left)
        val top = Math.max(systemBars.top, displayCutout.top)
        val right = Math.max(systemBars.right, displayCutout.right)
        val bottom = Math.max(systemBars.bottom, displayCutout.bottom)

        // With a null layout no padding is applied, but the bars are still hidden.
        layout?.setPadding(left, top, right, bottom)

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (Build.VERSION.SDK_INT >= 30) {
            controller.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("deprecation")
            window.decorView.systemUiVisibility = 5894
        }

        // The match ignores case, so "HUAWEI" matches too.
        if (Build.MANUFACTURER.startsWith("Huawei", true)) {
            window.setFlags(512, 512)
            window.clearFlags(201326592)
        }

        // Hands the untouched insets back to the view's default handling.
        return view.onApplyWindowInsets(windowInsets)
    }
}

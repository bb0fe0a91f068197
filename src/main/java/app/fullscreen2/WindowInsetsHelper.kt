/*
 * Stops the decor view fitting system windows and installs InsetsApplier, then requests insets so
 * it runs immediately.
 */
package app.fullscreen2

import android.view.Window
import android.widget.LinearLayout
import androidx.core.view.ViewCompat

fun Window.applyEdgeToEdge(layout: LinearLayout?) {
    ViewCompat.setFitsSystemWindows(decorView, false)
    decorView.setOnApplyWindowInsetsListener(InsetsApplier(this, layout))
    ViewCompat.requestApplyInsets(decorView)
}

/*
 * A square countdown badge pinned to the bottom-end corner of its parent, with a single-line
 * centered label. The coroutine scope, size and margin come lazily from ServiceFactory and are
 * cast on each read. setText hands label updates to a coroutine on the main dispatcher.
 */
package app.timer

import dorsatia.ServiceFactory
import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountdownBadgeView(
    context: Activity,
) : FrameLayout(context) {

    private val scopeLazy = lazy(ServiceFactory(19))
    private val sizeLazy = lazy(ServiceFactory(20))
    private val marginLazy = lazy(ServiceFactory(21))

    val label: AppCompatTextView

    private val coroutineScope: CoroutineScope
        get() = scopeLazy.value as CoroutineScope

    val margin: Int
        get() = (marginLazy.value as Number).toInt()

    val size: Int
        get() = (sizeLazy.value as Number).toInt()

    init {
        // Reading size and margin here resolves their lazy values during construction.
        layoutParams = LayoutParams(size, size).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            rightMargin = margin
            bottomMargin = margin
        }
        background = AppCompatResources.getDrawable(context, 2131231370)
        visibility = View.VISIBLE

        label = AppCompatTextView(context).apply {
            maxLines = 1
            gravity = Gravity.CENTER
            // -1 is MATCH_PARENT, so the label fills the badge.
            layoutParams = LayoutParams(-1, -1).apply {
                gravity = Gravity.CENTER
            }
            text = "00"
            // -1 as an ARGB color is opaque white.
            setTextColor(-1)
            typeface = Typeface.MONOSPACE
            // The text auto-sizes from 4 to 22 in steps of 1, and unit 2 is scaled pixels.
            setAutoSizeTextTypeUniformWithConfiguration(4, 22, 1, 2)
            // Inside apply, addView resolves to the enclosing FrameLayout, so the label becomes
            // the badge's child.
            addView(this)
        }
    }

    fun setText(seconds: Int) {
        // The update runs on the main dispatcher because Android views may only change on the main
        // thread.
        coroutineScope.launch(Dispatchers.Main, block = CountdownTextUpdate(this, seconds))
    }
}

/*
 * Drives AppBarDragBehavior with hand-built touch events on an AppBarLayout 200 px tall inside a
 * 400 by 800 CoordinatorLayout. It checks that a drag moves the header by the finger's distance
 * and that lifting the finger lets a fling collapse it fully.
 */
package app.layout.behavior

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppBarDragBehaviorTest {
    private val behavior = object : AppBarDragBehavior() {}
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * AppBarLayout is built with an AppCompat theme, which Material components expect.
     */
    private val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat)
    private val parent = CoordinatorLayout(context)
    private val appBar = AppBarLayout(context).apply {
        addView(View(context), AppBarLayout.LayoutParams(MATCH_PARENT, 200).apply {
            // The scrolling child gives the bar a scroll range of 200, the limit that the fling
            // reaches.
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        })
    }

    init {
        parent.addView(appBar, CoordinatorLayout.LayoutParams(MATCH_PARENT, 200).apply { behavior = this@AppBarDragBehaviorTest.behavior })
        activity.setContentView(parent)
        // The view is measured and laid out by hand, so the header is 200 px tall at top 0 before
        // any touch.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 400, 800)
    }

    private fun touch(action: Int, y: Float, time: Long): MotionEvent =
        MotionEvent.obtain(0, time, action, 100f, y, 0)

    /**
     * Goes from y 100 to y 40: 40 - 100 = -60.
     */
    private fun dragUpBy60() {
        behavior.onInterceptTouchEvent(parent, appBar, touch(MotionEvent.ACTION_DOWN, 100f, 0))
        behavior.onTouchEvent(parent, appBar, touch(MotionEvent.ACTION_MOVE, 40f, 10))
    }

    @Test
    fun dragMovesTheHeaderWithTheFinger() {
        dragUpBy60()

        assertEquals(-60, appBar.top)
    }

    @Test
    fun liftingTheFingerFlingsTheHeaderOn() {
        dragUpBy60()
        behavior.onTouchEvent(parent, appBar, touch(MotionEvent.ACTION_UP, 20f, 20))
        // Two seconds of looper time let the fling run to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(-200, appBar.top)
    }
}

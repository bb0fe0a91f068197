package app.ads10

import android.widget.TextView
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The settings (the game's options panel, code 11) open their settings list, whose clear-data row shows
 * the clear-data screen; Delete asks to confirm, and Delete again clears the app's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ClearDataJobTest {
    @Test
    fun settingsClearTheData() {
        val main = GameJobs.reachGame()
        GameJobs.dispatch(main, 11)
        tapText(main, main.getString(2132017749))
        tapText(main, main.getString(R.string.clear_data_title))

        var screen: ClearDataFragment? = null
        assertTrue("the clear-data screen is shown", GameJobs.stepUntil(main, 10) {
            screen = main.supportFragmentManager.fragments.filterIsInstance<ClearDataFragment>().firstOrNull()
            screen?.view?.isAttachedToWindow == true
        })
        val delete = screen!!.requireView().findViewById<TextView>(2131427511)
        delete.performClick()
        assertEquals("the first Delete asks to confirm", main.getString(2132017352), screen!!.requireView().findViewById<TextView>(2131428847).text.toString())
        // Robolectric's activity manager hands the clear to the package manager, which lists the cleared packages.
        fun cleared() = main.packageName in (shadowOf(main.packageManager) as ShadowApplicationPackageManager).clearedApplicationUserDataPackages
        assertFalse(cleared())
        delete.performClick()
        assertTrue("the second Delete clears the app's data", GameJobs.stepUntil(main, 10) { cleared() })
    }

    private fun tapText(main: Main, text: String) {
        var row: android.view.View? = null
        assertTrue("the row \"$text\" is shown", GameJobs.stepUntil(main, 10) {
            row = GameJobs.views(main.window.decorView).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            row != null
        })
        // The row's touch listener sits on the row's item view, the text's parent chain up to the list.
        var view: android.view.View = row!!
        while (view.parent !is androidx.recyclerview.widget.RecyclerView && view.parent is android.view.View) view = view.parent as android.view.View
        // The list takes one click per 300 ms (TouchFeedbackListener): a user's next tap comes later.
        Thread.sleep(400)
        GameJobs.tap(view)
        AppStart.step(main.application, main)
    }
}

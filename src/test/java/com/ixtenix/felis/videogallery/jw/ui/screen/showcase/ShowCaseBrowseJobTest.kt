package com.ixtenix.felis.videogallery.jw.ui.screen.showcase

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 47: the game screen opened with the gallery's deep link (as VideoGalleryRoute's navigation does)
 * shows the showcase, which lists the feed's videos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShowCaseBrowseJobTest {
    @Test
    fun showcaseListsTheFeed() {
        val app = AppStart.app()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("appinternal://videogallery/jw/showcase"))
            .setClassName(app, "com.ixtenix.gingersbirthday.Main")
        val main = AppStart.launch(link) as FragmentActivity
        var texts = ""
        for (tick in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            val screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)
                ?.childFragmentManager?.primaryNavigationFragment as? ShowCaseFragment
            texts = screen?.view?.let { texts(it) } ?: ""
            if (texts.contains("Ginger's birthday cake")) break
            Thread.sleep(50)
        }
        assertTrue(texts, texts.contains("Ginger's birthday cake"))
    }

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "|"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}

package com.ixtenix.felis.videogallery.jw.ui.screen.player

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * Job 48: the game screen opened with the player's deep link (as VideoGalleryRoute and the gallery's
 * video tiles navigate) assembles the player, loads the chosen video's media, lists the
 * recommendations playlist beside it and asks the ads part for the MREC slot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerScreenJobTest {
    @Test
    fun chosenVideoLoadsWithRecommendationsAndMrec() {
        val app = OnlineDevice.app()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("appinternal://videogallery/jw/player/md0001"))
            .setClassName(app, "com.ixtenix.gingersbirthday.Main")
        val main = AppStart.launch(link) as FragmentActivity
        var screen: PlayerFragment? = null
        var recommended = emptyList<String?>()
        for (tick in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)
                ?.childFragmentManager?.primaryNavigationFragment as? PlayerFragment
            recommended = screen?.playlistAdapter?.snapshot()?.items?.map { it.title } ?: emptyList()
            if (recommended.contains("Ginger's presents")) break
            Thread.sleep(50)
        }
        assertTrue(StandInServer.start().received("/v2/media/md0001").isNotEmpty())
        assertTrue(recommended.toString(), recommended.contains("Ginger's presents"))
        assertTrue(texts(screen!!.requireView()).contains("Ginger's videos"))
        assertSame(screen, screen.mrec.fragment)
    }

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "|"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}

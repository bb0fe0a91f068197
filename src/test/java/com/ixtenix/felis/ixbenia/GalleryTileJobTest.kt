package com.ixtenix.felis.ixbenia

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.navigation2.findNavigation
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 48 (the wall's gallery tile): a tap on the game wall's video gallery tile opens the gallery the remote
 * config names (its showcase) through VideoGalleryRoute, and the gallery session starts, kept in the gallery's
 * preferences under the wall's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class GalleryTileJobTest {
    @Test
    fun wallsGalleryTileOpensTheGallery() {
        // Online from the start (as OnlineDevice sets the device up; reachGame starts the app itself).
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val main = GameJobs.reachGame()
        // The connectivity monitor keeps a reading for 20 s of SystemClock time (near 0 under Robolectric).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        val button = main.findViewById<View>(R.id.food_button)
        assertTrue("the wall's button never showed", GameJobs.stepUntil(main, 40) { button.visibility == View.VISIBLE })
        GameJobs.tap(button)
        val navigation = findNavigation(main).navController
        GameJobs.stepUntil(main, 10) { navigation.currentDestination?.id == R.id.ixbenia }
        GameJobs.stepUntil(main, 2) { false }

        val wall = main.optionsProvider as app.calrivo.IxbeNiaManager
        val tile = GameJobs.views(wall.recyclerView!!).filterIsInstance<TextView>()
            .first { it.id == 0x7f0b05b4 && it.text.toString() == main.getString(R.string.videogallery_txt) }.parent as View
        tile.performClick()
        GameJobs.stepUntil(main, 10) { navigation.currentDestination?.id == R.id.showcase_screen }
        assertEquals(R.id.showcase_screen, navigation.currentDestination?.id)

        val kept = main.getSharedPreferences("FelisVideoGalleryCore", Context.MODE_PRIVATE)
        assertEquals(1L, kept.getLong("video-gallery-sequence", 0))
        val session = kept.getString("video-gallery-session", null)
        assertTrue(session.toString(), session!!.contains("JwPlayer") && session.contains("ixbenia"))
    }
}

package com.ixtenix.felis.ixbenia

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.calrivo.IxbeNiaManager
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
 * Once the remote config's wall block arrives the game wall's button shows; a tap opens the wall over
 * the game, which lists its tiles (the video gallery, the connected app and the cross-promo offer); a tap on the
 * app's or the offer's tile (not installed) sends the player to its store page, and the gallery's tile opens the
 * gallery (the player screen's session starts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameWallJobTest {
    @Test
    fun wallOpensListsItsTilesAndEachActs() {
        // Online from the start.
        com.ixtenix.felis.core.OnlineDevice.connect()
        val main = GameJobs.reachGame()
        // The connectivity monitor keeps a reading for 20 s of SystemClock time (near 0 under Robolectric).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        val button = main.findViewById<View>(R.id.food_button)
        assertTrue("the wall's button never showed", GameJobs.stepUntil(main, 40) { button.visibility == View.VISIBLE })

        GameJobs.tap(button)
        val wall = main.optionsProvider as IxbeNiaManager
        GameJobs.stepUntil(main, 10) { findNavigation(main).navController.currentDestination?.id == R.id.ixbenia }
        assertEquals(R.id.ixbenia, findNavigation(main).navController.currentDestination?.id)
        val list = wall.recyclerView!!
        fun tile(name: String): View? = GameJobs.views(list).filterIsInstance<TextView>()
            .firstOrNull { it.id == 0x7f0b05b4 && it.text.toString() == name }?.parent as View?
        GameJobs.stepUntil(main, 2) { listOf(main.getString(R.string.videogallery_txt), "Friend", "Offer").all { tile(it)?.visibility == View.VISIBLE } }
        val names = GameJobs.views(list).filterIsInstance<TextView>().filter { it.id == 0x7f0b05b4 }.map { it.text.toString() }.toList()
        for (name in listOf(main.getString(R.string.videogallery_txt), "Friend", "Offer"))
            assertTrue(names.toString(), tile(name)?.visibility == View.VISIBLE)
        // The item config the wall's analytics send for the offer's tile (not installed) names it an offer to install.
        val offer = (0 until list.childCount).flatMap { (list.getChildViewHolder(list.getChildAt(it)) as? app.ixbenia.ui.BaseViewHolder)?.items.orEmpty() }
            .first { it.appId == "com.ixtenix.standin.offer" }
        assertEquals("install", org.json.JSONObject(offer.prepareItemConf()).getString("cpOfferType"))

        for ((name, appId) in listOf("Friend" to "com.ixtenix.standin.friend", "Offer" to "com.ixtenix.standin.offer")) {
            tile(name)!!.performClick()
            var store: Intent? = null
            for (i in 0 until 1200) {
                shadowOf(Looper.getMainLooper()).idle()
                store = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
                if (store != null) break
                Thread.sleep(50)
            }
            assertEquals("market://details?id=$appId", store?.dataString)
        }

        // The gallery tile opens the gallery the remote config names (its showcase), and the gallery session starts,
        // kept in the gallery's preferences under the wall's name.
        tile(main.getString(R.string.videogallery_txt))!!.performClick()
        GameJobs.stepUntil(main, 10) { findNavigation(main).navController.currentDestination?.id == R.id.showcase_screen }
        assertEquals(R.id.showcase_screen, findNavigation(main).navController.currentDestination?.id)
        val kept = main.getSharedPreferences("FelisVideoGalleryCore", android.content.Context.MODE_PRIVATE)
        assertEquals(1L, kept.getLong("video-gallery-sequence", 0))
        val session = kept.getString("video-gallery-session", null)
        assertTrue(session.toString(), session!!.contains("JwPlayer") && session.contains("ixbenia"))
    }
}

package com.ixtenix.felis.videogallery.jw.ui.screen.showcase

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.calrivo.IxbeNiaManager
import androidx.navigation.fragment.FragmentNavigator
import app.navigation2.findNavigation
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * From the start, the game wall's gallery tile opens the showcase, which lists the feed's videos; a
 * playlist row's header opens the playlist screen, which lists the playlist's videos (again when its list is
 * refreshed), and a tapped one opens the player; the headers' search buttons open the search, where a query lists
 * the matching videos, one of which opens the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShowCaseBrowseJobTest {
    @Test
    fun showcaseOpensItsPlaylistsAndSearch() {
        OnlineDevice.connect()
        val main = GameJobs.reachGame()
        // The connectivity monitor keeps a reading for 20 s of SystemClock time (near 0 under Robolectric).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val button = main.findViewById<View>(R.id.food_button)
        GameJobs.stepUntil(main, 40) { button.visibility == View.VISIBLE }
        GameJobs.tap(button)
        val nav = findNavigation(main).navController
        fun screen() = main.supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.primaryNavigationFragment
        // The destination's own fragment shows its view.
        fun at(id: Int) = GameJobs.stepUntil(main, 10) {
            val to = nav.currentDestination
            to?.id == id && screen()?.view != null && screen()!!.javaClass.name == (to as FragmentNavigator.Destination).className
        }
        fun text(root: View?, text: String) =
            root?.let { GameJobs.views(it).filterIsInstance<TextView>().firstOrNull { v -> v.text.toString() == text } }
        assertTrue(at(R.id.ixbenia))
        val wall = main.optionsProvider as IxbeNiaManager
        val tile = main.getString(R.string.videogallery_txt)
        GameJobs.stepUntil(main, 10) { text(wall.recyclerView, tile) != null }
        (text(wall.recyclerView, tile)!!.parent as View).performClick()

        assertTrue(GameJobs.stepUntil(main, 10) { text((screen() as? ShowCaseFragment)?.view, "Ginger's birthday cake") != null })
        // The header's search button opens the search.
        screen()!!.requireView().findViewById<View>(R.id.image_right).performClick()
        assertTrue(at(R.id.search_screen))
        findNavigation(main).handleBack()
        assertTrue(at(R.id.showcase_screen))
        // The row's header (the row itself, titled with the playlist's title) opens the playlist screen.
        (text(screen()!!.view, "Ginger's videos")!!.parent as View).performClick()
        assertTrue(GameJobs.stepUntil(main, 10) { text((screen() as? PlaylistFragment)?.view, "Ginger's presents") != null })
        // Refreshing the playlist's list loads its videos again.
        val pages = StandInServer.start().received("/v2/playlists/").size
        (screen() as PlaylistFragment).pagingAdapter!!.refresh()
        assertTrue(GameJobs.stepUntil(main, 10) { StandInServer.start().received("/v2/playlists/").size > pages })
        assertTrue(GameJobs.stepUntil(main, 10) { text(screen()?.view, "Ginger's presents") != null })
        (text(screen()!!.view, "Ginger's presents")!!.parent as View).performClick()
        assertTrue(at(R.id.player_screen))
        assertEquals("md0002", nav.currentBackStackEntry?.arguments?.getString("id"))

        // Back on the playlist screen, its search button opens the search: a query lists the matching videos of the
        // gallery's playlist, and a tapped one opens the player.
        findNavigation(main).handleBack()
        assertTrue(at(R.id.playlist_screen))
        screen()!!.requireView().findViewById<View>(R.id.image_right).performClick()
        assertTrue(at(R.id.search_screen))
        screen()!!.requireView().findViewById<EditText>(R.id.search_query).setText("CAKE")
        assertTrue(GameJobs.stepUntil(main, 10) { text(screen()?.view, "Ginger's birthday cake") != null })
        assertNull(text(screen()!!.view, "Ginger's presents"))
        (text(screen()!!.view, "Ginger's birthday cake")!!.parent as View).performClick()
        assertTrue(at(R.id.player_screen))
        assertEquals("md0001", nav.currentBackStackEntry?.arguments?.getString("id"))
    }
}

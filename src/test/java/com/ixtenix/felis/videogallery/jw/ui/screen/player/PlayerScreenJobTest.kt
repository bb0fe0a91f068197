package com.ixtenix.felis.videogallery.jw.ui.screen.player

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.viewmodel.PlayerViewModel2
import app.cipher.LicenseCipher
import app.navigation2.findNavigation
import app.helpers.ScriptCall
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import player.controls.ComponentRegistry
import scene.SceneLauncher
import standin.StandInServer
import ui.UiComponent

/**
 * From the game screen, the gallery's launcher opens a video's link (as a promo's link would) through
 * VideoGalleryRoute: the privacy step, then the player, and the gallery session starts and is kept in the
 * gallery's preferences. The player assembles, loads the chosen video's media, lists the recommendations
 * playlist beside it (a playlist that doesn't hold the video) and asks the ads part for the MREC slot; its web
 * player's page setup asks the licence check for the key, which refuses it (no playback follows). Closing the
 * player ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerScreenJobTest {
    @Test
    fun chosenVideoLoadsWithRecommendationsAndMrec() {
        val app = OnlineDevice.app()
        // The player has allowed the microphone before, as the game tests start (the game asks nothing over itself).
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider { GameJobs.silence }
        val main = AppStart.launch(Intent().setClassName(app, "com.ixtenix.gingersbirthday.Main")) as Main
        // The gallery is offered once the remote config's gallery link is in and a route accepts it.
        for (tick in 0 until 200) {
            if (main.videoGalleryAvailable) break
            AppStart.step(app, main)
        }
        assertTrue("the gallery was never available", main.videoGalleryAvailable)
        // The player passes the welcome screen to the game, from where the link opens.
        assertTrue("the welcome screen never showed", GameJobs.passWelcome(main))

        val link = "appinternal://videogallery/jw/player/md0101"
        SceneLauncher.launch(main, link, "promo")
        var screen: PlayerFragment? = null
        var recommended = emptyList<String?>()
        for (tick in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)
                ?.childFragmentManager?.primaryNavigationFragment as? PlayerFragment
            recommended = screen?.playlistAdapter?.snapshot()?.items?.map { it.title } ?: emptyList()
            val setUp = screen?.let { runCatching { it.jwPlayer.playbackEngine.scriptRunner.queue.secondary }.getOrNull() }
            val media = StandInServer.start().received("/v2/media/md0101").isNotEmpty()
            if (media && recommended.contains("Ginger's presents") && LicenseCipher.refused > 0 && setUp != null) break
            Thread.sleep(50)
        }
        assertTrue(StandInServer.start().received("/v2/media/md0101").isNotEmpty())
        assertTrue(recommended.toString(), recommended.contains("Ginger's presents"))
        assertTrue(texts(screen!!.requireView()).contains("Ginger's videos"))
        assertSame(screen, screen.mrec.fragment)
        // The screen's resume keeps the player's page: it is destroyed only with the screen.
        assertFalse(shadowOf(screen.jwPlayer.playbackEngine.webView).wasDestroyCalled())
        // A setup again (its subscribe unsubscribes first) and an unsubscribe leave the control bar no longer
        // following the controls' visibility; it is then subscribed again.
        val controlbar = (screen.jwPlayer.componentHolder.registry as ComponentRegistry).components[UiComponent.CONTROLBAR] as PlayerViewModel2
        controlbar.subscribe(screen.jwPlayer.configStore.config)
        controlbar.unsubscribe()
        controlbar.loading.value = false
        controlbar.liveDataHub.controlsVisible.value = true
        assertEquals(false, controlbar.loading.value)
        controlbar.subscribe(screen.jwPlayer.configStore.config)

        // The web player's page was set up and loaded, the licence check was asked for the key and refused it, and
        // the player's setup (the play attempt) waits for the page's licence state.
        assertTrue(LicenseCipher.refused > 0)
        val scripts = screen.jwPlayer.playbackEngine.scriptRunner
        val page = shadowOf(scripts.webView).lastLoadDataWithBaseURL
        assertEquals("https://intercept.jw/assets/jwplayer/jwplayer_container_debug.html", page.baseUrl)
        assertNull(scripts.playerState)
        val setup = (scripts.queue.secondary as ScriptCall).name
        assertTrue(setup, setup.startsWith("playerInstance.setup("))

        // The session started with the link and is kept in the gallery's preferences.
        val kept = app.getSharedPreferences("FelisVideoGalleryCore", Context.MODE_PRIVATE)
        assertEquals(1L, kept.getLong("video-gallery-sequence", 0))
        val session = kept.getString("video-gallery-session", null)
        assertTrue(session.toString(), session!!.contains("JwPlayer") && session.contains("promo"))

        // Closing the player returns to the game (the privacy step left nothing behind), which ends the session.
        findNavigation(main).handleBack()
        GameJobs.stepUntil(main, 2) { kept.getString("video-gallery-session", null) == null }
        assertNull(kept.getString("video-gallery-session", null))
        assertEquals(1L, kept.getLong("video-gallery-sequence", 0))
    }

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "|"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}

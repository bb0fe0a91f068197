package com.ixtenix.felis.videogallery.jw.ui.screen.cinema

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import app.cipher.LicenseCipher
import app.helpers.ScriptCall
import app.navigation2.findNavigation
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import scene.SceneLauncher
import standin.StandInServer

/**
 * The cinema: from the game screen, the gallery's launcher opens a cinema link (as a promo's link would)
 * through VideoGalleryRoute, which opens the cinema screen with the chosen video. The screen loads the video's
 * media and the gallery's player config and sets up its player; the web player's page setup asks the licence
 * check for the key, which refuses it (no playback follows). Closing the cinema returns to the game with the
 * cinema's result code, and the game's link handler gets the video's finish data the tracker kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class CinemaJobTest {
    @Test
    fun cinemaLinkShowsVideoAndReturnsToGame() {
        val app = OnlineDevice.app()
        // The player has allowed the microphone before, as the game tests start (the game asks nothing over itself).
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider { GameJobs.silence }
        // Main as AppStart.launch starts it, with its controller kept: the device's rotations reach Main through it.
        val controller = Robolectric.buildActivity(Main::class.java, Intent().setClassName(app, "com.ixtenix.gingersbirthday.Main")).setup()
        val main = controller.get()
        for (tick in 0 until 600) {
            if (main.videoGalleryAvailable) break
            AppStart.step(app, main)
        }
        assertTrue("the gallery was never available", main.videoGalleryAvailable)

        // The player passes the welcome screen (shown once a session, its play button) to the game, from where the
        // link opens.
        assertTrue("the welcome screen never showed", GameJobs.passWelcome(main))
        assertEquals(GAME, findNavigation(main).getCurrentDestinationId())

        var finished: String? = null
        var exits = 0
        SceneLauncher.launch(main, "appinternal://videogallery/jw/cinema/md0001", "promo", onExit = {
            exits++
            finished = it
        })
        var screen: CinemaFragment? = null
        for (tick in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)
                ?.childFragmentManager?.primaryNavigationFragment as? CinemaFragment
            val setUp = screen?.binding?.player?.player?.let { runCatching { it.playbackEngine.scriptRunner.queue.secondary }.getOrNull() }
            if (LicenseCipher.refused > 0 && setUp != null && StandInServer.start().received("/v2/media/md0001").isNotEmpty()) break
            Thread.sleep(50)
        }
        assertNotNull("the cinema never opened", screen)
        assertEquals("md0001", screen!!.requireArguments().getString("videoId"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)
        assertTrue(StandInServer.start().received("/v2/media/md0001").isNotEmpty())
        // The device turns to the landscape the cinema asked for (Robolectric turns nothing by itself).
        rotate(controller, "+land")

        // The player was set up with the chosen video; its web player's page asked the licence check for the key,
        // which refused it, and the setup waits for the page's licence state.
        assertTrue(LicenseCipher.refused > 0)
        val scripts = screen.binding!!.player.player.playbackEngine.scriptRunner
        val page = shadowOf(scripts.webView).lastLoadDataWithBaseURL
        assertEquals("https://intercept.jw/assets/jwplayer/jwplayer_container_debug.html", page.baseUrl)
        assertNull(scripts.playerState)
        val setup = (scripts.queue.secondary as ScriptCall).name
        assertTrue(setup, setup.startsWith("playerInstance.setup(") && setup.contains("md0001"))

        // Closing the cinema asks for the game's own (the manifest's) portrait; once the device has turned, it returns
        // to the game with the cinema's result, and the game's link handler gets the finish data the tracker kept.
        assertTrue(findNavigation(main).handleBack())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        rotate(controller, "+port")
        for (tick in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (exits > 0 && findNavigation(main).getCurrentDestinationId() == GAME) break
            Thread.sleep(50)
        }
        assertEquals(1, exits)
        assertTrue(finished.toString(), finished!!.contains("totalVideoPlayTime"))
        assertEquals(GAME, findNavigation(main).getCurrentDestinationId())
        assertSame("the game screen was made anew", main, controller.get())
    }

    private companion object {
        /** The game with no screen over it (the navigation graph's start). */
        const val GAME = 0x7f0b020f
    }

    private fun rotate(controller: ActivityController<Main>, qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

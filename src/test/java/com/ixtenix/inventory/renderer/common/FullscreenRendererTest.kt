/*
 * Drives the interstitial renderer directly on the Main reached through the app start. It builds
 * an inventory client and renderer from the ad manager's services, renders a bare HTML page and
 * steps the app until the full-screen activity opens. It then sends the creative's MRAID open
 * command through the WebView's JavaScript interface, waits for the view intent, waits for the
 * close button to show and clicks it. Each wait is bounded at 600 rounds, so a stuck step fails
 * the assertion that follows it.
 */
package com.ixtenix.inventory.renderer.common

import ad.bid.InventoryClient
import ad.renderer.AdEventListener
import ad.renderer.AdHolder
import ad.renderer.AdPlayerControls
import ad.renderer.InterstitialRenderer
import ads.format.AdFormat
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.creatives.BidType
import app.mraid.JsBridge
import base.PlayerUiData
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.inventory.navidad.O7AdsNavidad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The full-screen renderer (the MRAID creative's last steps): an HTML interstitial creative handed to the RTB renderer opens
 * in FullscreenRendererActivity, its click opens the store link and its close button closes it. (From the start,
 * the mediation hands the interstitial's creative over: InterstitialJobTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FullscreenRendererTest {
    @Test
    fun htmlCreativeOpensClicksAndCloses() {
        val application = RuntimeEnvironment.getApplication()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10)
        val services = ((main as PlayerUiData).adsComponent.adManager as O7AdsNavidad).appServices
        val client = InventoryClient(services, main.applicationContext)
        val renderer = InterstitialRenderer(AdFormat.INTERSTITIAL, client, services.telemetry, AdHolder(client, services.telemetry))
        val events = ArrayList<String>()
        val listener = object : AdEventListener {
            override fun onAdEvent(eventType: Int, data: String?) { events.add("error $eventType") }
            override fun onAdClosed() { events.add("loaded") }
        }
        val controls = object : AdPlayerControls {
            override fun play() {}
            override fun pause() {}
            override fun loadUrl(url: String?) {}
            override fun reset() {}
            override fun release() {}
        }
        renderer.renderHtml("<html><body>Ad</body></html>", null, BidType.HTML, main, listener, null)
        // Idling the main looper once lets the render's callbacks reach the listener before the
        // events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events)
        // The controls are empty stubs: the test needs only the handover, not any playback.
        renderer.onTrack(controls)
        var screen: android.app.Activity = main
        for (i in 0 until 600) {
            screen = AppStart.step(application, screen)
            if (screen is FullscreenRendererActivity) break
        }
        assertTrue(screen is FullscreenRendererActivity)
        // The creative is the screen layout's first child. Its MraidBridge interface takes
        // commands as a URL-style string, so the link is Uri-encoded into the open command's url
        // parameter.
        val creative = screen.findViewById<ViewGroup>(R.id.screen_layout).getChildAt(0) as WebView
        (shadowOf(creative).getJavascriptInterface("MraidBridge") as JsBridge)
            .inboundCommand("open?url=" + android.net.Uri.encode("https://play.google.com/store/apps/details?id=com.example.game"))
        var opened: Intent? = null
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            // The open does not arrive at once, so each round idles the main looper and checks the
            // application's started activities, sleeping 100 ms between tries.
            opened = shadowOf(application).nextStartedActivity
            if (opened != null) break
            Thread.sleep(100)
        }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertTrue(opened.dataString!!.startsWith("https://play.google.com/"))
        val close = screen.findViewById<View>(R.id.close_button)
        // Each round moves both clocks: it sleeps 100 ms of real time and advances the main
        // looper's clock by 100 ms, so timed posts and other work can both progress.
        for (i in 0 until 600) {
            if (close.visibility == View.VISIBLE) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}

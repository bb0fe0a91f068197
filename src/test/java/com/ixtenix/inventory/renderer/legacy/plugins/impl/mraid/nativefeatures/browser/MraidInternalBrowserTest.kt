/*
 * Launches the internal browser through ActivityLauncher from a plain host activity. It then
 * builds the browser from the very intent the host started, so the test checks both the launch
 * target and what the browser does with the link it carries.
 */
package com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser

import android.app.Activity
import android.net.Uri
import app.fullscreen2.ActivityLauncher
import navigation.DirectionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MraidInternalBrowserTest {

    @Test
    fun opensTheLinkAndClosesFromItsBar() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityLauncher.openInBrowser(host, Uri.parse("https://example.invalid/offer"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MraidInternalBrowser::class.java.name, intent.component?.className)

        val browser = Robolectric.buildActivity(MraidInternalBrowser::class.java, intent).setup().get()
        assertEquals("https://example.invalid/offer", shadowOf(browser.webView).lastLoadedUrl)

        // Finishing is checked right after the click, with no looper idle, so the close has to
        // happen within the click itself.
        browser.getButton(DirectionType.CLOSE).performClick()
        assertTrue(browser.isFinishing)
    }
}

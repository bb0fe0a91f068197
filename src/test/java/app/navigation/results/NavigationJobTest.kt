/*
 * Drives the game screen's navigation host under Robolectric. A web destination is pushed with
 * request code 7 and shown as a web page fragment inside the nav host. The page is then given a
 * result and popped with back. The listener registered through observeResult collects each
 * (requestCode, resultCode) pair. The main looper is idled after each navigation step so the
 * fragment transactions and the result delivery actually run.
 */
package app.navigation.results

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityResultListener
import app.navigation2.Destination
import app.navigation2.findNavigation
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NavigationJobTest {
    /** On the game screen a web page opens over the game; it sets a result and closes; the opener gets it. */
    @Test
    fun webPageOpensAndItsResultComesBack() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 15) as FragmentActivity
        assertEquals("com.ixtenix.gingersbirthday.Main", main.javaClass.name)
        val host = findNavigation(main)
        val results = mutableListOf<Pair<Int, Int>>()
        // The list records every delivery, so the final equality also fails on a duplicate or a
        // missing one.
        host.observeResult(main, ActivityResultListener { requestCode, resultCode, _: Bundle? ->
            results.add(requestCode to resultCode)
            true
        })

        host.navigateTo(Destination.WebDestination("https://localhost/help?a=1"), 7)
        shadowOf(Looper.getMainLooper()).idle()
        // The shown page is the primary navigation fragment of the nav host's child manager, and
        // it carries the requested address in its "url" argument.
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment
        assertTrue(page is WebViewFragment)
        assertEquals("https://localhost/help?a=1", page!!.requireArguments().getString("url"))

        // The result is set before back is handled, so the pop carries RESULT_OK back to the
        // opener under request code 7.
        host.setResult(Activity.RESULT_OK)
        assertTrue(host.handleBack())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7 to Activity.RESULT_OK), results)
    }
}

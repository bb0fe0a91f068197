package compliance

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.navigation2.findNavigation
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import compliance3.ComplianceJsBridge
import compliance3.WebViewState
import java.time.Duration
import javax.inject.Provider
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: starts the app on an online device from the launcher, passes the welcome screen as the player does,
 * and runs until the game has loaded the consent page (after the start's evaluation). Robolectric's web view runs no
 * script, so [answer] makes the page's result call on its bridge as the page's script does.
 */
object ConsentFlow {
    class Started(val app: Application, var activity: Activity)

    /** The consent page renderer's state (web view and bridge), from the compliance component. */
    fun pageState(): WebViewState? {
        val component = Class.forName("app.injection.AppComponentHolder").getField("instance").get(null) ?: return null
        val provider = component.javaClass.getMethod("getWebViewManagerProvider").invoke(component) as Provider<*>
        return provider.get() as WebViewState
    }

    fun startToConsentPage(): Started {
        val app = OnlineDevice.app()
        val started = Started(app, AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        for (tick in 0 until 600) {
            if (pageState()?.bridge != null) break
            step(started)
            val main = started.activity as? Main
            // The welcome screen (once a session) waits for its play button.
            if (main != null && findNavigation(main).navController.currentDestination?.id == 0x7f0b0205) touchCentre(main.findViewById(R.id.nav_host))
        }
        return started
    }

    fun step(started: Started) {
        started.activity = AppStart.step(started.app, started.activity)
    }

    /** The page's answer: the module data's payload handed back with the user's local storage answers. */
    fun answer(bridge: ComplianceJsBridge, localStorage: JSONObject) {
        val payload = JSONObject(JSONObject("{\"d\":\"" + bridge.moduleData + "\"}").getString("d")).getJSONObject("p")
        payload.put("lS", localStorage)
        bridge.onResult(JSONObject().put("t", "consent_tcf20").put("p", payload).put("rT", "FINISH").toString())
    }

    /** Presses the game screen's options button (its touch listener hands action 11 to the game). */
    fun pressOptions(main: Main) {
        val view = main.findViewById<View>(R.id.top_bubble)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** Runs the main looper half a second (real time too). */
    fun idle() = repeat(5) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun touchCentre(root: ViewGroup) {
        val view = generateSequence(listOf<View>(root)) { level -> level.flatMap { v -> (0 until ((v as? ViewGroup)?.childCount ?: 0)).map { (v as ViewGroup).getChildAt(it) } }.ifEmpty { null } }
            .flatten().firstOrNull { it is ComposeView } ?: return
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }
}

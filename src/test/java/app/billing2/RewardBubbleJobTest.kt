package app.billing2

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.test.platform.app.InstrumentationRegistry
import app.banners.MainScene
import app.config.DefaultConfig
import app.navigation2.findNavigation
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import com.ixtenix.gingersbirthday.food.FoodState
import com.ixtenix.talkingfriends.gui.PopupView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * The reward popup bubble: the remote config's first-install pack ("firstInstallPack" in "iapuPacks"), which Main
 * grants when the config loads while it runs, queues a reward bubble, and the bubble shows over the game screen
 * once the main scene is up; a tap closes it. The pack is added once: neither the config's later loads nor the app's
 * next start add it again (the backend says first install to a user's first config request only).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class RewardBubbleJobTest {
    @Test
    fun theFirstInstallPackShowsItsRewardBubble() {
        // The app starts offline and reaches Main; then the device's network comes on and the app loads its
        // remote config.
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        val food = food(main)
        GameJobs.goOnline(main)

        val container = main.findViewById<ViewGroup>(0x7f0b0478)
        var bubble: PopupView? = null
        play(main) {
            bubble = (0 until container.childCount).map { container.getChildAt(it) }.firstOrNull { it is PopupView } as PopupView?
            bubble != null
        }
        assertNotNull("the reward bubble is shown", bubble)
        assertEquals("+10", bubble!!.binding.rewardAmountText.text.toString())

        // A tap on the bubble closes it.
        GameJobs.tap(bubble!!)
        GameJobs.stepUntil(main, 1) { bubble!!.parent == null }
        assertNull("the tapped bubble is closed", bubble!!.parent)

        // The pack is added once: the config's next load (the purchases' verification may ask for one) adds nothing.
        val manager = ComponentHolder.component.remoteConfigManager()
        GameJobs.stepUntil(main, 10) { manager.stateLiveData.value === DefaultConfig && manager.metadata.getPendingRefreshReasons().isEmpty() }
        GameJobs.run(main, 5)
        assertEquals("the pack is added once", food + 10, food(main))

        // The app's second start a day later (the same stored data and user; the stored config has expired), offline
        // until its game shows, as the first: the config it loads then adds nothing.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main) }
        val stored = manager.metadata.getPreferences()
        stored.edit().putLong("lastUpdate", stored.getLong("lastUpdate", 0) - 86_400_000).commit()
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process stops 700 ms after the activity
        val again = play(AppStart.launch(main.packageManager.getLaunchIntentForPackage(main.packageName)!!)) {
            it is Main && (it.scenes.mainScene as MainScene).visible
        } as Main
        val server = StandInServer.start()
        val sent = server.received("/rest/talkingFriends/v5").size
        GameJobs.goOnline(again)
        assertTrue(GameJobs.stepUntil(again, 10) { server.received("/rest/talkingFriends/v5").size > sent })
        GameJobs.run(again, 5)
        assertEquals("a second start adds nothing", food + 10, food(again))
    }

    private fun food(main: Main) = (main.foodRewardHandler!!.foodManager.foodState as FoodState).number

    /** Steps the app (up to 60 s) until done, passing the welcome screen (once a session) with its play button. */
    private fun play(start: Activity, done: (Activity) -> Boolean): Activity {
        var activity = start
        val end = System.currentTimeMillis() + 60_000
        while (!done(activity) && System.currentTimeMillis() < end) {
            activity = AppStart.step(activity.application, activity)
            if (activity is Main && !(activity.scenes.mainScene as MainScene).visible && findNavigation(activity).navController.currentDestination?.id == 0x7f0b0205) touchCentre(activity.findViewById(R.id.nav_host))
            Thread.sleep(100)
        }
        return activity
    }

    private fun touchCentre(root: ViewGroup) {
        val view = generateSequence(listOf<View>(root)) { level -> level.flatMap { v -> (0 until ((v as? ViewGroup)?.childCount ?: 0)).map { (v as ViewGroup).getChildAt(it) } }.ifEmpty { null } }
            .flatten().firstOrNull { it is ComposeView } ?: return
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }
}

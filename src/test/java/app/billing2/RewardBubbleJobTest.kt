package app.billing2

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.banners.MainScene
import app.navigation2.findNavigation
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import com.ixtenix.talkingfriends.gui.PopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The reward popup bubble: the remote config's first-install pack ("firstInstallPack" in "iapuPacks"), which Main
 * grants when the config loads while it runs, queues a reward bubble, and the bubble shows over the game screen
 * once the main scene is up; a tap closes it.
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
        GameJobs.goOnline(main)

        val mainScene = main.scenes.mainScene as MainScene
        val container = main.findViewById<ViewGroup>(0x7f0b0478)
        var bubble: PopupView? = null
        val end = System.currentTimeMillis() + 60_000
        while (bubble == null && System.currentTimeMillis() < end) {
            AppStart.step(main.application, main)
            // The welcome screen (once a session) waits for its play button.
            if (!mainScene.visible && findNavigation(main).navController.currentDestination?.id == 0x7f0b0205) touchCentre(main.findViewById(R.id.nav_host))
            bubble = (0 until container.childCount).map { container.getChildAt(it) }.firstOrNull { it is PopupView } as PopupView?
            Thread.sleep(100)
        }
        assertNotNull("the reward bubble is shown", bubble)
        assertEquals("+10", bubble!!.binding.rewardAmountText.text.toString())

        // A tap on the bubble closes it.
        GameJobs.tap(bubble)
        GameJobs.stepUntil(main, 1) { bubble.parent == null }
        assertNull("the tapped bubble is closed", bubble.parent)
    }

    private fun touchCentre(root: ViewGroup) {
        val view = generateSequence(listOf<View>(root)) { level -> level.flatMap { v -> (0 until ((v as? ViewGroup)?.childCount ?: 0)).map { (v as ViewGroup).getChildAt(it) } }.ifEmpty { null } }
            .flatten().firstOrNull { it is ComposeView } ?: return
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }
}

package app.update

import com.huawei.hms.jos.JosApps
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The update prompt: once the game screen's sign-in starts the store's services, it asks once for an app update. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateCheckJobTest {
    @Test
    fun theSignInStartAsksForAnUpdate() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        GameJobs.stepUntil(main, 20) { JosApps.updateChecks > 0 }
        GameJobs.run(main, 2)
        assertEquals(1, JosApps.updateChecks)
    }
}

package signin

import com.bugsnag.android.Bugsnag
import com.huawei.hms.support.account.AccountAuthManager
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 44: the game screen's login flow starts the store's sign-in (the Huawei plug-in) and signs in automatically;
 * with no Huawei account on the device the automatic sign-in fails, and the plug-in reports that failure (with the
 * account service's status) as an error-reporting breadcrumb.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInJobTest {
    @Test
    fun theAutomaticSignInRunsAndItsFailureIsReported() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        val failure = "Huawei api exception code: ${AccountAuthManager.NO_ACCOUNT}"
        fun reported() = Bugsnag.getBreadcrumbs().any { it.message.startsWith("[AuthenticationError]") && it.message.contains(failure) }
        assertTrue(GameJobs.stepUntil(main, 40) { reported() })
    }
}

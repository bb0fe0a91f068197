package signin

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.AuthReason
import app.auth.Telemetry
import com.bugsnag.android.Bugsnag
import com.huawei.hms.support.account.AccountAuthManager
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The game screen's login flow starts the store's sign-in (the Huawei plug-in) and signs in automatically;
 * with no Huawei account on the device the automatic sign-in fails, and the plug-in reports that failure (with the
 * account service's status) as an error-reporting breadcrumb. The failure's alert (shown as the login flow shows it
 * for a sign-in it retries) closes with its button, which runs the retry; a second alert's button runs its own retry.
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

        var retried = false
        Telemetry.showRetryDialog(main, AuthReason.AUTO, AccountAuthManager.NO_ACCOUNT) { retried = true }
        fun alert() = main.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<ConfirmationDialogFragment>().firstOrNull()?.dialog as AlertDialog?
        assertTrue(GameJobs.stepUntil(main, 20) { alert()?.isShowing == true })
        val message = alert()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(main.getString(R.string.errorHmsAutoSignInError) + "\n" + main.getString(R.string.errorHmsAutoGeneral), message)
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(GameJobs.stepUntil(main, 20) { retried && alert() == null })

        // A second alert's button runs its own retry.
        var retriedAgain = false
        Telemetry.showRetryDialog(main, AuthReason.AUTO, 1204) { retriedAgain = true }
        assertTrue(GameJobs.stepUntil(main, 20) { alert()?.isShowing == true })
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(GameJobs.stepUntil(main, 20) { retriedAgain && alert() == null })
    }
}

/*
 * Launches the app against StandInServer and steps AppStart until Main is on top. It then pumps
 * the main looper until three things are present: the stored evaluation time, the unpacked web
 * app's index.html, and a GVL request. Finally it checks each backend call the start should make.
 */
package compliance.bridge

import android.os.Looper
import app.services2.ComponentHolder
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** The start evaluates the subject's compliance on the backend and stores the state it gets. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ComplianceStartJobTest {
    /** The evaluation's time is stored with the state it got. */
    private fun evaluated(sdk: ComplianceSdk) = sdk.compliance.sharedPreferenceDataProvider
        .getPreferencesForKey("O7Compliance_DataUpdateTimeSPKey").contains("O7Compliance_DataUpdateTimeSPKey")

    @Test
    fun startEvaluatesComplianceAndStoresTheState() {
        val server = StandInServer.start()
        val app = OnlineDevice.app()
        var activity = AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // At most 600 steps. The class is matched by its name as a string.
        for (tick in 0 until 600) {
            if (activity.javaClass.name == "com.ixtenix.gingersbirthday.Main") break
            activity = AppStart.step(app, activity)
        }
        val sdk = ComponentHolder.component.complianceManager().compliance as ComplianceSdk
        // At most 1200 rounds. Each round advances the looper clock by 100 ms and sleeps 50 ms of
        // real time so that background work can finish. That is about 60 s real time, or 120 s on
        // the looper.
        for (tick in 0 until 1200) {
            if (evaluated(sdk) && File(app.filesDir, "o7compliance/index.html").isFile && server.received("/rest/compliance/v1/gvl").isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // Only the evaluate call must be a POST; any method counts for the others.
        assertTrue(server.received("/rest/compliance/v1/evaluate").any { it.method == "POST" })
        assertTrue(server.received("/rest/compliance/v1/gvl").isNotEmpty())
        assertTrue(server.received("/rest/compliance/v1/webapp.zip").isNotEmpty())
        assertTrue(evaluated(sdk))
        assertTrue(File(app.filesDir, "o7compliance/index.html").isFile)
    }
}

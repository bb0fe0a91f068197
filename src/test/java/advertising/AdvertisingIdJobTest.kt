package advertising

import android.provider.Settings
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import compliance.bridge.ComplianceSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 33: from the start, the device's advertising id comes through the HMS identifier (the build's source is huawei):
 * the compliance SDK reads it, and with ad tracking not limited it reaches the ads' bid requests (the privacy check
 * before it passes: outside the China flavour the compliance rules always allow it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdvertisingIdJobTest {
    @Test
    fun advertisingIdIsReadAndReachesTheBidRequest() {
        // A returning player (the first session asks for no ads), online, on a device whose HMS Core keeps its id
        // in the device's settings, ad tracking not limited.
        val server = GameJobs.returningPlayer(online = true)
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Global.putString(resolver, "pps_oaid", "device-ad-id")
        Settings.Global.putString(resolver, "pps_track_limit", "false")
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        val client = (ComponentHolder.component.complianceManager().compliance as ComplianceSdk).compliance.advertisingIdInfoManager
        fun bidCarriesId() = server.received("/rtb/").any { it.body.contains("\"ifa\":\"device-ad-id\"") }
        GameJobs.stepUntil(main, 10) { client.advertisingIdInfo != null && bidCarriesId() }
        assertEquals(AdvertisingIdInfo("device-ad-id", false), client.advertisingIdInfo)
        assertTrue(bidCarriesId())
    }
}

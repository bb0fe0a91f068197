package advertising

import android.provider.Settings
import app.services2.ComponentHolder
import com.a11.compliance.core.analytics.ComplianceMode
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import compliance.ConsentFlow
import compliance.bridge.ComplianceSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start, the device's advertising id comes through the HMS identifier (the build's source is huawei):
 * the compliance SDK reads it. Once the player has accepted the consent page, the ads' bid requests carry it only where
 * the advertising-id sharing check passes: with ad tracking limited no bid carries it, and once the player allows ad
 * tracking and the id is read again (as the app does when the player comes back), the next bid carries it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdvertisingIdJobTest {
    @Test
    fun advertisingIdIsReadAndReachesTheBidRequest() {
        // A returning player (the first session asks for no ads), online, on a device whose HMS Core keeps its id
        // in the device's settings, ad tracking limited.
        val server = GameJobs.returningPlayer()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Global.putString(resolver, "pps_oaid", "device-ad-id")
        Settings.Global.putString(resolver, "pps_track_limit", "true")
        val started = ConsentFlow.startToConsentPage()
        val sdk = ComponentHolder.getConfig() as ComplianceSdk
        ConsentFlow.answer(ConsentFlow.pageState()!!.bridge!!,
            JSONObject().put("O7Compliance_IsPrivacyConsentPassed", true).put("O7Compliance_BirthYear", 1990))
        for (tick in 0 until 600) {
            if (sdk.compliance.sharedPreferenceDataProvider.getComplianceMode() == ComplianceMode.UNPROTECTED) break
            ConsentFlow.step(started)
        }
        val main = started.activity as Main
        val client = sdk.compliance.advertisingIdInfoManager
        fun bidCarriesId() = server.received("/rtb/").any { it.body.contains("\"ifa\":\"device-ad-id\"") }
        // The banner shown again (as the game does after a scene) asks for a bid.
        fun bannerBid() {
            val asked = server.received("/rtb/bid").size
            main.bannerController!!.hideBanner()
            main.bannerController!!.showBanner()
            GameJobs.stepUntil(main, 10) { server.received("/rtb/bid").size > asked }
        }
        bannerBid()
        assertEquals(AdvertisingIdInfo("device-ad-id", true), client.advertisingIdInfo)
        assertFalse(bidCarriesId())

        // The player allows ad tracking and comes back: the id is read again (ComplianceStateManager.onResume).
        Settings.Global.putString(resolver, "pps_track_limit", "false")
        client.fetchAdvertisingId()
        GameJobs.stepUntil(main, 10) { client.advertisingIdInfo?.isLimitAdTrackingEnabled == false }
        bannerBid()
        assertEquals(AdvertisingIdInfo("device-ad-id", false), client.advertisingIdInfo)
        assertTrue(bidCarriesId())
    }
}

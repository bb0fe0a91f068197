package ads.adapter

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import app.services2.ComponentHolder
import base.PlayerUiData
import com.a11.compliance.core.analytics.ComplianceMode
import com.ixtenix.gingersbirthday.GameJobs
import compliance.ConsentFlow
import compliance.bridge.ComplianceSdk
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The banner's mediation filters: the stand-in's ad config lists the opt-out filter for the banner unit's first source (a source for
 * players without interest-based ads). A returning player whose phone allows ad tracking accepts the consent page, which
 * allows them: the banner's next load filters that source out (its bid URL is not asked) and the next source fills it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediationFilterJobTest {
    @Test
    fun aFilteredSourceFallsThroughToTheNext() {
        // A returning player (the first session shows no banner), online from the start, whose phone allows ad
        // tracking.
        val server = GameJobs.returningPlayer()
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, "pps_oaid", "device-ad-id")
        Settings.Global.putString(app.contentResolver, "pps_track_limit", "false")
        val started = ConsentFlow.startToConsentPage()
        val prefs = (ComponentHolder.getConfig() as ComplianceSdk).compliance.sharedPreferenceDataProvider
        ConsentFlow.answer(ConsentFlow.pageState()!!.bridge!!,
            JSONObject().put("O7Compliance_IsPrivacyConsentPassed", true).put("O7Compliance_BirthYear", 1990))
        for (tick in 0 until 600) {
            if (prefs.getComplianceMode() == ComplianceMode.UNPROTECTED) break
            ConsentFlow.step(started)
        }
        assertEquals(ComplianceMode.UNPROTECTED, prefs.getComplianceMode())

        val main = started.activity as PlayerUiData
        val config = File(main.filesDir, "adsConfig.json")
        for (tick in 0 until 600) {
            if (config.exists()) break
            ConsentFlow.step(started)
        }
        val controller = main.bannerController!!
        // The banner unit loaded at the start, before the answer (protected mode: the opt-out source was asked).
        val optOutAsked = server.received("/rtb/nobid").size
        fun bannerBids() = server.received("/rtb/bid").count { it.body.contains("\"tagid\":\"com.ixtenix.gingersbirthday_banner_Android\"") }
        val bidsAsked = bannerBids()
        controller.showBanner()
        fun shown() = controller.bannerView?.let { it.visibility == View.VISIBLE && (it.getChildAt(0) as FrameLayout).childCount > 0 } == true
        for (i in 0 until 600) {
            if (shown() && bannerBids() > bidsAsked) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue(shown())
        // Now the opt-out source is filtered (its bid URL is not asked again) and the next source's bid fills the banner.
        assertEquals(optOutAsked, server.received("/rtb/nobid").size)
        assertTrue(bannerBids() > bidsAsked)
    }
}

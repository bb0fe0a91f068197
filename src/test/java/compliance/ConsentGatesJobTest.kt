package compliance

import android.provider.Settings
import app.compliance2.ComplianceManager
import app.services2.ComponentHolder
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.data.internal.persistence.model.DynamicJsonAdapter
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.Moshi
import compliance.bridge.ComplianceSdk
import compliance.persistence.JsonCodec
import java.util.Calendar
import javax.inject.Provider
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
 * The consent gates follow the stored consent. Until the consent page answers, the app is in protected mode
 * (no interest-based ads, rating or purchases); after the user accepts, ads, rating, analytics and purchases are allowed; the
 * age gate stores a child's birth year and the age-limited gates close again. A collector's query parameters keep
 * their JSON values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConsentGatesJobTest {
    @Test
    fun gatesFollowTheStoredConsent() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Global.putString(resolver, "pps_oaid", "device-ad-id")
        Settings.Global.putString(resolver, "pps_track_limit", "false")
        val started = ConsentFlow.startToConsentPage()
        val config = ComponentHolder.getConfig()
        val prefs = (config as ComplianceSdk).compliance.sharedPreferenceDataProvider
        assertFalse(ComplianceManager.hasConsent("INTEREST_BASED_ADS"))
        assertFalse(ComplianceManager.hasConsent("RATE_APP"))
        assertFalse(ComplianceManager.hasConsent("IN_APP_PURCHASES"))

        ConsentFlow.answer(ConsentFlow.pageState()!!.bridge!!,
            JSONObject().put("O7Compliance_IsPrivacyConsentPassed", true).put("O7Compliance_BirthYear", 1990))
        for (tick in 0 until 600) {
            if (prefs.getComplianceMode() == ComplianceMode.UNPROTECTED) break
            ConsentFlow.step(started)
        }
        assertEquals(ComplianceMode.UNPROTECTED, prefs.getComplianceMode())
        assertTrue(ComplianceManager.hasConsent("INTEREST_BASED_ADS"))
        assertTrue(ComplianceManager.hasConsent("RATE_APP"))
        assertTrue(ComplianceManager.hasConsent("IN_APP_PURCHASES"))
        assertTrue(config.getComplianceChecker().getTexture("Firebase").value)
        assertEquals(true, config.getConsent().isMinor()) // the age limit check passed

        // The age gate: a child's birth year is stored and applies.
        val childYear = Calendar.getInstance().get(Calendar.YEAR) - 8
        config.setVolume(childYear)
        assertEquals(childYear, prefs.getBirthYear())
        assertFalse(ComplianceManager.hasConsent("INTEREST_BASED_ADS"))
        assertFalse(ComplianceManager.hasConsent("RATE_APP"))
        assertEquals(false, config.getConsent().isMinor())
    }

    @Test
    fun collectorQueryParamsKeepTheirValues() {
        val json = JsonCodec(Provider { Moshi.Builder().add(DynamicJsonAdapter).build() })
        val collector = json.fromJson(SubjectPreferenceCollector::class.java,
            "{\"id\":\"consent_tcf20\",\"qP\":{\"gVLV\":2,\"debug\":true}}")!!
        assertEquals(mapOf("gVLV" to 2, "debug" to true), collector.queryParams)
        assertEquals(collector, json.fromJson(SubjectPreferenceCollector::class.java,
            json.toJson(SubjectPreferenceCollector::class.java, collector)))
    }
}

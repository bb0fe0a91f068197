package app.compliance.iab

import android.preference.PreferenceManager
import android.provider.Settings
import app.services2.ComponentHolder
import com.a11.compliance.core.analytics.ComplianceMode
import compliance.ConsentFlow
import compliance.bridge.ComplianceSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The consent page's IAB TCF answers are stored, kept private until the consent is collected, and then
 * made public in the default shared preferences (where ad SDKs read them, IABTCF_gdprApplies as an int), with the
 * device's advertising id state (its limit-ad-tracking flag) stored beside them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class IabConsentDataJobTest {
    @Test
    fun tcfKeysArePublishedWithTheConsent() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, "pps_oaid", "device-ad-id")
        Settings.Global.putString(app.contentResolver, "pps_track_limit", "false")
        val started = ConsentFlow.startToConsentPage()
        val prefs = (ComponentHolder.getConfig() as ComplianceSdk).compliance.sharedPreferenceDataProvider
        val public = PreferenceManager.getDefaultSharedPreferences(app)

        ConsentFlow.answer(ConsentFlow.pageState()!!.bridge!!, JSONObject()
            .put("O7Compliance_IsPrivacyConsentPassed", true)
            .put("IABTCF_gdprApplies", 1)
            .put("IABTCF_PurposeConsents", "1111111111"))
        for (tick in 0 until 600) {
            if (prefs.getComplianceMode() == ComplianceMode.UNPROTECTED && public.contains("IABTCF_PurposeConsents")) break
            ConsentFlow.step(started)
        }
        assertEquals(1, public.getInt("IABTCF_gdprApplies", -1))
        assertEquals("1111111111", public.getString("IABTCF_PurposeConsents", null))
        assertFalse(prefs.getBoolean("O7Compliance_CachedLimitAdTrackingEnabled", true))
    }
}

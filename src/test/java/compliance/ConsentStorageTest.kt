/*
 * Checks how SharedPreferencesDataProvider stores values and how evaluators from EvaluatorFactory
 * read them back. Each test writes through saveValueAfterInit and then reads at once, through an
 * evaluator, through the default shared preferences or through the provider's own getters. The
 * provider runs on a Robolectric application context with a plain Moshi codec and an IO coroutine
 * scope.
 */
package compliance

import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.a11.compliance.core.data.internal.persistence.model.Evaluators
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.squareup.moshi.Moshi
import compliance.persistence.JsonCodec
import compliance5.EvaluatorFactory
import java.util.Calendar
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceMigrator

@RunWith(RobolectricTestRunner::class)
class ConsentStorageTest {
    private val context = RuntimeEnvironment.getApplication()
    private val json = JsonCodec(Provider { Moshi.Builder().build() })
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Every test reads right after saving without waiting on this scope, so its asserts hold only
     * while a save is visible to the very next read.
     */
    private val prefs = SharedPreferencesDataProvider(context, PreferenceMigrator(context), json, scope, Dispatchers.IO)

    @Test
    fun storedBirthYearDecidesTheAgeGate() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The limit goes in as the string "13". With the current year Y, a birth year of Y-10
        // gives about 10, under the limit, so the check is false; Y-20 gives about 20, so it is
        // true.
        val ageLimit = EvaluatorInfo(Evaluators.AGE, mapOf("AGE_LIMIT" to "13"))
        val factory = EvaluatorFactory()

        prefs.saveValueAfterInit(year - 10, "O7Compliance_BirthYear")
        assertFalse(factory.provideEvaluator(Evaluators.AGE, prefs).evaluate(ageLimit))

        prefs.saveValueAfterInit(year - 20, "O7Compliance_BirthYear")
        assertTrue(factory.provideEvaluator(Evaluators.AGE, prefs).evaluate(ageLimit))
    }

    @Test
    fun usPrivacyStringAllowsOnlyNoticeWithoutOptOut() {
        // Nothing is stored yet, so the check starts false. The same evaluator is then asked again
        // after each save, so it must read storage on every call.
        val ccpa = EvaluatorFactory().provideEvaluator(Evaluators.CCPA_PRIVACY, prefs)
        assertFalse(ccpa.evaluate())

        // In the IAB US privacy string, "1YNN" is version 1, notice given, no opt-out of sale.
        // "1YYN" differs only in the opt-out flag, and that alone turns the check false.
        prefs.saveValueAfterInit("1YNN", "IABUSPrivacy_String")
        assertTrue(ccpa.evaluate())

        prefs.saveValueAfterInit("1YYN", "IABUSPrivacy_String")
        assertFalse(ccpa.evaluate())
    }

    @Test
    fun iabKeysGoToTheDefaultPreferencesWhileComplianceKeysStayPrivate() {
        prefs.saveValueAfterInit("1111111111", "IABTCF_PurposeConsents")
        prefs.saveValueAfterInit(true, "O7Compliance_IsPrivacyConsentPassed")

        @Suppress("DEPRECATION")
        val shared = PreferenceManager.getDefaultSharedPreferences(context)
        // IABTCF keys must land in the default preferences.
        assertEquals("1111111111", shared.getString("IABTCF_PurposeConsents", null))
        // The O7Compliance key stays out of the default file, yet the provider still returns it.
        assertFalse(shared.contains("O7Compliance_IsPrivacyConsentPassed"))
        assertTrue(prefs.getBoolean("O7Compliance_IsPrivacyConsentPassed", false))
    }

    @Test
    fun aDoubleSavedForAComplianceKeyIsListedAsItsFloat() {
        prefs.saveValueAfterInit(1.5, "O7Compliance_Score")
        // A Double saved under a compliance key comes back as a Float, so 1.5 is listed as 1.5f.
        assertEquals(1.5f, prefs.getAllPreferences()["O7Compliance_Score"])
    }
}

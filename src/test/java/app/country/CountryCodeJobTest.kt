package app.country

import app.consent.actions.ListItem
import app.consent.actions.OptionsBanner
import com.ixtenix.gingersbirthday.Main
import compliance.ConsentFlow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * The country code is the one the backend detected (the remote config's user data), which the compliance
 * evaluation is asked for; the user overrides it in the settings' country list, and the evaluation follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class CountryCodeJobTest {
    private fun evaluatedFor(country: String) =
        StandInServer.start().received("/rest/compliance/v1/evaluate").any { it.query.orEmpty().contains("hC=$country") }

    @Test
    fun countryIsDetectedAndOverridable() {
        val started = ConsentFlow.startToConsentPage()
        assertEquals("SI", runBlocking { CountryManager.getCountryCode() })
        assertTrue(evaluatedFor("SI"))
        // The consent page answers first: while a collection runs, the compliance state is not updated.
        ConsentFlow.answer(ConsentFlow.pageState()!!.bridge!!, JSONObject().put("O7Compliance_IsPrivacyConsentPassed", true))
        ConsentFlow.idle()

        // Options, settings, country: the user picks Germany.
        val main = started.activity as Main
        ConsentFlow.pressOptions(main)
        ConsentFlow.idle()
        val sheet = (main.findDialogView(-1) as OptionsBanner).optionsView!!
        sheet.settings.first { it.id == 3000 }.onClickListener.invoke()
        ConsentFlow.idle()
        sheet.settings.first { it.id == 3200 }.onClickListener.invoke()
        ConsentFlow.idle()
        sheet.settings.first { it is ListItem.SelectableItem && it.text == "Germany" }.onClickListener.invoke()
        for (tick in 0 until 120) {
            if (evaluatedFor("DE")) break
            ConsentFlow.idle()
        }
        assertEquals("DE", runBlocking { CountryManager.getCountryCode() })
        assertTrue(evaluatedFor("DE"))
    }
}

package com.a11.compliance.core.renderer

import app.services2.ComponentHolder
import com.a11.compliance.core.analytics.ComplianceMode
import compliance.ConsentFlow
import compliance.bridge.ComplianceSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * After the start's evaluation the game loads the consent page (the o7compliance page in a web view with
 * the "complianceBridge" bridge), opens it in ComplianceWebViewActivity when the page shows, and stores the page's
 * answer. Robolectric's web view runs no script, so the test makes the page's bridge calls as its script does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConsentScreenJobTest {
    @Test
    fun consentPageOpensAndStoresTheChoice() {
        val started = ConsentFlow.startToConsentPage()
        val state = ConsentFlow.pageState()!!
        val bridge = state.bridge!!
        assertTrue(shadowOf(state.webView).lastLoadedUrl, shadowOf(state.webView).lastLoadedUrl.contains("/o7compliance/index.html"))
        assertEquals(bridge, shadowOf(state.webView).getJavascriptInterface("complianceBridge"))

        // The page got its data and shows its screen.
        bridge.onShown(JSONObject().put("screenId", "consent").put("background", "#FFFFFF").toString())
        for (tick in 0 until 600) {
            if (started.activity is ComplianceWebViewActivity) break
            ConsentFlow.step(started)
        }
        val page = started.activity
        assertTrue(page is ComplianceWebViewActivity)

        // The user accepts and gives a birth year.
        ConsentFlow.answer(bridge, JSONObject().put("O7Compliance_IsPrivacyConsentPassed", true).put("O7Compliance_BirthYear", 1990))
        val prefs = (ComponentHolder.getConfig() as ComplianceSdk).compliance.sharedPreferenceDataProvider
        for (tick in 0 until 600) {
            if (prefs.getComplianceMode() == ComplianceMode.UNPROTECTED && page.isFinishing) break
            ConsentFlow.step(started)
        }
        assertTrue(prefs.getBoolean("O7Compliance_IsPrivacyConsentPassed", false))
        assertEquals(1990, prefs.getBirthYear())
        // That was the last collector: the page closes and the app leaves protected mode.
        assertTrue(page.isFinishing)
        assertEquals(ComplianceMode.UNPROTECTED, prefs.getComplianceMode())
    }
}

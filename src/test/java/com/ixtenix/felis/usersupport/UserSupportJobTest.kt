/*
 * Reaches Main past the consent page, opens the options sheet, invokes the data request setting
 * and follows the support dialog's primary button to a web page. shown returns the newest fragment
 * in the nav host's child fragments, so each check reads the screen the last step put on top;
 * ConsentFlow.idle() runs between steps.
 */
package com.ixtenix.felis.usersupport

import app.consent.actions.OptionsBanner
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import compliance.ConsentFlow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The settings' data request row opens the user support dialog (the help destination); its contact form
 * button opens the config's contact form in the in-app web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserSupportJobTest {
    /**
     * lastOrNull gives null when the nav host holds no fragments, and the assertions then print
     * that null.
     */
    private fun shown(main: Main) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.lastOrNull()

    @Test
    fun dataRequestOpensTheContactForm() {
        val main = ConsentFlow.startToConsentPage().activity as Main
        ConsentFlow.pressOptions(main)
        ConsentFlow.idle()
        val sheet = (main.findDialogView(-1) as OptionsBanner).optionsView!!
        // first throws if no setting has id 6000, so a missing row fails here.
        sheet.settings.first { it.id == 6000 }.onClickListener.invoke() // data request
        ConsentFlow.idle()
        val dialog = shown(main)
        assertTrue("$dialog", dialog is UserSupportDialogFragment)

        (dialog as UserSupportDialogFragment).binding.primaryButton.performClick() // contact form
        ConsentFlow.idle()
        val page = shown(main)
        assertTrue("$page", page is WebViewFragment)
        // The web page fragment gets its address in the url argument, and only its /support/form
        // path is checked.
        assertTrue(page!!.requireArguments().getString("url")!!.contains("/support/form"))
    }
}

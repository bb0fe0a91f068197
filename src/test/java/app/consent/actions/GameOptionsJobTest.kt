package app.consent.actions

import android.content.Intent
import ads3.AdPreferences
import com.ixtenix.gingersbirthday.Main
import compliance.ConsentFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The settings screen: the game screen's options button (action 11) shows the options sheet (OptionsBanner,
 * GameOptionsView, PrivacyPresenter); its privacy and help rows open the privacy policy and the support page, and the
 * settings row's listen-longer toggle is stored and applied.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameOptionsJobTest {
    @Test
    fun optionsOpenToggleAndLink() {
        val main = ConsentFlow.startToConsentPage().activity as Main
        ConsentFlow.pressOptions(main)
        ConsentFlow.idle()
        val banner = main.findDialogView(-1) as OptionsBanner
        val sheet = banner.optionsView!!
        assertTrue(sheet.parent != null)
        fun row(id: Int) = sheet.settings.first { it.id == id }

        row(2000).onClickListener.invoke() // privacy policy
        ConsentFlow.idle()
        val privacy = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertTrue(privacy.dataString, privacy.dataString!!.contains("/privacy-policy-games/"))

        row(4000).onClickListener.invoke() // help and support
        ConsentFlow.idle()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.contains("/game-support"))

        row(3000).onClickListener.invoke() // settings: the listen-longer toggle
        ConsentFlow.idle()
        row(3100).onClickListener.invoke()
        ConsentFlow.idle()
        assertTrue(AdPreferences.getAppPreferences(main).getBoolean("listenLong", false))
        assertEquals(true, (sheet.settings.first { it.id == 3100 } as ListItem.CheckboxItem).checked)
    }
}

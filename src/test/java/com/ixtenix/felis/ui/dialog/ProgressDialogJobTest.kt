/*
 * Reaches Main, opens and closes the age reminder from the loading screen, then starts a food pack
 * purchase. It checks that a progress dialog shows while the store's purchase screen is open and
 * closes once that screen answers canceled. await polls a condition with the main looper idled,
 * and progressDialog searches fragment managers recursively because the dialog may sit in a child
 * fragment manager.
 */
package com.ixtenix.felis.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.billing.BillingDelegate
import app.billing4.InAppProductUtils
import com.huawei.hms.iap.Iap
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.R
import com.ixtenix.gingersbirthday.food.FoodPack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The loading screen at the game screen's start, whose action image opens the age reminder (closed by its button);
 * the purchase flow's progress dialog: buying a food pack shows ProgressDialogFragment over the game
 * while the store's screen is open, and the store's answer (canceled) closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProgressDialogJobTest {
    /**
     * Polls up to 1200 times, 50 ms apart, for about a minute, and returns the first non-null
     * value or null if none came; callers turn that null into a failure with !! or assertNotNull.
     */
    private fun <T> await(what: () -> T?): T? {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Depth-first search: a fragment is taken if it is a ProgressDialogFragment, otherwise its
     * child fragments are searched, and the first match wins.
     */
    private fun FragmentManager.progressDialog(): ProgressDialogFragment? =
        fragments.firstNotNullOfOrNull { it as? ProgressDialogFragment ?: it.childFragmentManager.progressDialog() }

    /**
     * A dialog fragment can exist while its dialog is not yet shown or is already gone, so only a
     * showing dialog counts.
     */
    private fun FragmentActivity.shownProgressDialog() =
        supportFragmentManager.progressDialog()?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun theLoadingScreenOpensTheAgeReminderAndThePurchaseFlowShowsTheProgressDialog() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as FragmentActivity
        main.findViewById<View>(0x7f0b037a).findViewById<View>(0x7f0b031f).performClick()
        val reminder = await { main.findViewById<TextView>(R.id.age_reminder_text) }!!
        assertEquals("${main.getString(R.string.AgeReminderTitle)} ${main.getString(R.string.AgeReminderText)}", reminder.text.toString())
        main.findViewById<View>(R.id.close_age_reminder).performClick()
        // Unit.takeIf gives a non-null value only once the reminder's text view is gone, so await
        // waits for the reminder to close.
        assertNotNull(await { Unit.takeIf { main.findViewById<View>(R.id.age_reminder_text) == null } })

        InAppProductUtils.purchase(main, BillingDelegate, FoodPack.SMALL.id)
        // Waits for an activity started for result with the Huawei IAP purchase action; its intent
        // is needed later to send the answer back.
        val screen = await { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == Iap.ACTION_PURCHASE } }!!
        assertNotNull(await { main.shownProgressDialog() })

        // Answers the purchase screen with RESULT_CANCELED and an empty intent, as a user leaving
        // the store would; the dialog must then close.
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_CANCELED, Intent())
        assertNotNull(await { Unit.takeIf { main.shownProgressDialog() == null } })
    }
}

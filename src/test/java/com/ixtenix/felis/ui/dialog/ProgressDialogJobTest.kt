package com.ixtenix.felis.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.billing.BillingDelegate
import app.billing4.InAppProductUtils
import com.huawei.hms.iap.Iap
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.food.FoodPack
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The purchase flow's progress dialog: buying a food pack shows ProgressDialogFragment over the game
 * while the store's screen is open, and the store's answer (canceled) closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProgressDialogJobTest {
    private fun <T> await(what: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun FragmentManager.progressDialog(): ProgressDialogFragment? =
        fragments.firstNotNullOfOrNull { it as? ProgressDialogFragment ?: it.childFragmentManager.progressDialog() }

    private fun FragmentActivity.shownProgressDialog() =
        supportFragmentManager.progressDialog()?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun thePurchaseFlowShowsAndClosesTheProgressDialog() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as FragmentActivity
        InAppProductUtils.purchase(main, BillingDelegate, FoodPack.SMALL.id)
        val screen = await { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == Iap.ACTION_PURCHASE } }!!
        assertNotNull(await { main.shownProgressDialog() })

        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_CANCELED, Intent())
        assertNotNull(await { Unit.takeIf { main.shownProgressDialog() == null } })
    }
}

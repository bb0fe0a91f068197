package app.billing

import app.purchase.PurchaseFragment
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The billing provider's start finds the billing implementation and loads it; the user is unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class BillingStartJobTest {
    @Test
    fun providerStartLoadsTheBillingCore() {
        AppStart.app()
        assertTrue(BillingDelegate.delegate is PurchaseFragment)
        assertFalse(BillingDelegate.isReady())
    }
}

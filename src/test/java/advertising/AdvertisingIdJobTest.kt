package advertising

import android.os.Looper
import android.provider.Settings
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.AppStart
import compliance.bridge.ComplianceSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 33: from the start, the compliance SDK reads the device's advertising id (the settings source). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdvertisingIdJobTest {
    @Test
    fun advertisingIdIsRead() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, "advertising_id", "device-ad-id")
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 1)
        AppStart.reach("com.ixtenix.gingersbirthday.Main", 10)
        val client = (ComponentHolder.component.complianceManager().compliance as ComplianceSdk).compliance.advertisingIdInfoManager
        for (i in 0 until 1200) {
            if (client.advertisingIdInfo != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(AdvertisingIdInfo("device-ad-id", true), client.advertisingIdInfo)
    }
}

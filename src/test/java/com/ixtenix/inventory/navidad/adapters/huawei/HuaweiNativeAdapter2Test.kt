/*
 * Reaches Main through the app start, takes the ad services and task executor from its
 * O7AdsNavidad ad manager and builds a Huawei native adapter over them by hand. The test reads the
 * Huawei initializer's singleton flag before and after a single show call on Main, so it shows
 * that the show itself starts the SDK.
 */
package com.ixtenix.inventory.navidad.adapters.huawei

import app.ads.huawei.HuaweiAdsInitializer
import app.ads.huawei.RequestOptionsHelper
import app.navidad.events.AdEventTracker
import base.PlayerUiData
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.inventory.navidad.O7AdsNavidad
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The Huawei native ad's show is the first to need the Huawei ads SDK: it starts the SDK before it requests the ad. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class HuaweiNativeAdapter2Test {
    @Test
    fun showStartsTheAdsSdk() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10)
        val navidad = (main as PlayerUiData).adsComponent.adManager as O7AdsNavidad
        val services = navidad.appServices
        val adapter = HuaweiNativeAdapter2("Huawei", "HMS", true, 1, 30, 60, mapOf("placement" to "testu7m3hc4gvm"),
            emptyMap<String, Any>(), null, services, navidad.taskExecutorService, AdEventTracker(services),
            RequestOptionsHelper.getInstance(), 0.0)
        // The start must have left the SDK uninitialized; if it had started it, the assertion
        // after show would prove nothing.
        assertFalse(HuaweiAdsInitializer.getInstance().initialized)
        adapter.show(main)
        assertTrue(HuaweiAdsInitializer.getInstance().initialized)
    }
}

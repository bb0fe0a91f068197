package com.ixtenix.inventory.navidad.spi

import android.content.Intent
import android.os.Looper
import app.ads.huawei.ExSplashLoader
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 27: the manifest's HuaweiProviderInit registers the ExSplash receivers: Huawei's displayed and dismissed broadcasts set and clear the splash's state. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExSplashReceiversJobTest {
    @Test
    fun exSplashBroadcastsReachTheSplashState() {
        val app = AppStart.app()
        app.sendBroadcast(Intent("com.huawei.hms.ads.EXSPLASH_DISPLAYED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ExSplashLoader.loaded)
        app.sendBroadcast(Intent("com.huawei.hms.ads.EXSPLASH_AD_DISMISS"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ExSplashLoader.loaded)
    }
}

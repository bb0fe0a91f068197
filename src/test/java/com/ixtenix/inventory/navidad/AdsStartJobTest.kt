package com.ixtenix.inventory.navidad

import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.WorkManager
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** From the start, the ads init fetches the ad config from the stand-in (ConfigUpdateWorker) and stores it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdsStartJobTest {
    @Test
    fun adConfigIsFetchedAndStored() {
        // Android names the app's default process after its package; Robolectric leaves it unset, which
        // makes WorkManager take the app for a secondary process and run no work.
        val server = StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10)
        // The device is online (Robolectric's network has no internet capability until told so).
        val cm = main.getSystemService(ConnectivityManager::class.java)!!
        val caps = OnlineDevice.connect()
        val file = File(main.filesDir, "adsConfig.json")
        for (i in 0 until 1200) {
            // The file is opened before the config is written into it.
            if (file.exists() && file.readText().contains("DefaultBanner") && server.received("/rest/nC/v1").isNotEmpty()) break
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("GET", server.received("/rest/nC/v1").first().method)
        assertTrue(file.readText().contains("DefaultBanner"))
        assertTrue(WorkManager.getInstance(main).getWorkInfosForUniqueWork("NAVIDAD_CONFIG_UNIQUE").get().isNotEmpty())
    }
}

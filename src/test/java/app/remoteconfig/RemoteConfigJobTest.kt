package app.remoteconfig

import android.os.Looper
import app.country.CountryManager
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.AppStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * Job 14: the app's start fetches the remote config from the backend, stores it, and the app reads its values; a
 * refresh (the user's country choice) fetches it again with its reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class RemoteConfigJobTest {
    @Test
    fun launchFetchesTheConfigAndTheAppReadsIt() {
        val app = com.ixtenix.felis.core.OnlineDevice.app()
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        var country: String? = null
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            country = runBlocking { ComponentHolder.config.getCategory()?.clientCountryCode }
            if (country != null) break
            Thread.sleep(50)
        }
        val requests = StandInServer.start().received("/rest/talkingFriends/v5")
        assertTrue(requests.isNotEmpty())
        assertEquals("POST", requests[0].method)
        assertEquals("SI", country)

        runBlocking { CountryManager.setCountryCode("DE") }
        fun refreshed() = StandInServer.start().received("/rest/talkingFriends/v5").any { it.query.orEmpty().contains("gRT=country-change") }
        for (i in 0 until 1200) {
            if (refreshed()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(refreshed())
    }
}

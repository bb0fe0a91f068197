package app.remoteconfig

import android.os.Looper
import app.config.DefaultConfig
import app.config.OptionalConfig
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
 * The app's start fetches the remote config from the backend, stores it, and the app reads its values; a
 * refresh (the user's country choice) fetches it again with its reason. A refresh whose connection the server drops
 * fails: the app stays up on the stored config, and the next refresh reaches the server.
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
        // The common query parameters once (the config's own, QueryParamsCollector).
        assertEquals(1, Regex("(^|&)aId=").findAll(requests[0].query).count())
        assertEquals("SI", country)

        runBlocking { CountryManager.setCountryCode("DE") }
        fun refreshed() = StandInServer.start().received("/rest/talkingFriends/v5").any { it.query.orEmpty().contains("gRT=country-change") }
        for (i in 0 until 1200) {
            if (refreshed()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(refreshed())

        val server = StandInServer.start()
        val manager = ComponentHolder.component.remoteConfigManager()
        fun idleUntil(done: () -> Boolean) {
            for (i in 0 until 1200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) break
                Thread.sleep(50)
            }
        }
        idleUntil { manager.stateLiveData.value === DefaultConfig && manager.metadata.getPendingRefreshReasons().isEmpty() }
        server.drop("/rest/talkingFriends/v5", true)
        runBlocking { CountryManager.setCountryCode("AT") }
        idleUntil { manager.stateLiveData.value is OptionalConfig }
        assertTrue(manager.stateLiveData.value is OptionalConfig)
        assertEquals("SI", runBlocking { ComponentHolder.config.getCategory()?.clientCountryCode })

        server.drop("/rest/talkingFriends/v5", false)
        val sent = server.received("/rest/talkingFriends/v5").size
        runBlocking { CountryManager.setCountryCode("AT") }
        idleUntil { manager.stateLiveData.value === DefaultConfig && server.received("/rest/talkingFriends/v5").size > sent }
        assertTrue(server.received("/rest/talkingFriends/v5").drop(sent).any { it.query.orEmpty().contains("gRT=country-change") })

        // A wall layout of a unit type this version does not know ("CAROUSEL") is skipped; the config is kept.
        val raw = runBlocking { manager.getRawConfig() }!!
        val newer = raw.replaceFirst(Regex("\"l\"\\s*:\\s*\\["), "\"l\": [{\"uT\": \"CAROUSEL\", \"pP\": [\"CP\"]}, ")
        assertTrue(newer != raw)
        assertEquals(3, manager.parseResponse(newer).ixbeNia?.layoutSettings?.size)
    }
}

package app.cache.jobs

import android.os.Looper
import app.component.AppComponentImpl
import app.services2.ComponentHolder
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.felis.videogallery.jw.api.Outfit7Service
import com.ixtenix.gingersbirthday.AppStart
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class HttpStackJobTest {
    /** Runs [block] off the main thread (the fetch refuses it) while the main looper turns; at most 60 s. */
    private fun <T> background(block: suspend () -> T): T {
        // Stays null until the worker finishes; runCatching keeps any thrown exception so
        // getOrThrow rethrows it on the test thread.
        var result: Result<T>? = null
        thread { result = runCatching { runBlocking { block() } } }
        val deadline = System.currentTimeMillis() + 60_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // If 60 s pass first, result is still null and the !! throws.
        return result!!.getOrThrow()
    }

    /** A backend request through the app's Retrofit and request executor returns the body; cache-only then serves it again. */
    @Test
    fun backendAnswerIsReturnedThenServedFromTheCache() {
        val server = StandInServer.start()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val app = OnlineDevice.app()
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val component = AppComponentImpl.getInstance()
        val service = component.getApiFactory().create(Outfit7Service::class.java)
        val executor = component.purposeBasisProvider.get()
        val body = File("stubs/standin/paths/rest/ad/video-gallery/jw/config.json").readText()

        // The cache key holds the common query parameters, whose country (cCF) changes when the remote config lands.
        background { while (ComponentHolder.config.getCategory() == null) delay(50) }
        val fetched = background { execute(service.getConfig(true, emptyMap()), executor, String::class.java) }
        assertEquals(body, fetched)
        assertEquals(1, server.received("/rest/ad/video-gallery/jw/config").size)

        val cached = background {
            execute(service.getConfig(true, emptyMap()), executor, String::class.java) {
                it.options = FetchOptions(true, false, false, true)
            }
        }
        assertEquals(body, cached)
        // Still one request: the cache answered the second call.
        assertEquals(1, server.received("/rest/ad/video-gallery/jw/config").size)
    }
}

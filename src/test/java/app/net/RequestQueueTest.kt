package app.net

import android.os.Looper
import app.net.request.RadioStationFeedRequest
import app.task.LoaderHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RequestQueueTest {
    /**
     * Both the success and the error callback write to outcome. It stays null until one of them
     * runs, or past the 60 s deadline, and then the casts in the test fail.
     */
    private fun fetch(url: String): Any? {
        var outcome: Any? = null
        val request = RadioStationFeedRequest(url, { outcome = it }, { outcome = it })
        LoaderHolder.getLoader(RuntimeEnvironment.getApplication()).add(request)
        val deadline = System.currentTimeMillis() + 60_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outcome
    }

    @Test
    fun feedRequestDeliversTheServersBodyOrItsError() {
        StandInServer.start()
        val base = System.getProperty(StandInServer.URL_PROPERTY).trimEnd('/')
        val feed = fetch("$base/v2/playlists/pl0001") as JSONObject
        assertEquals("pl0001", feed.getString("feedid"))

        // "no url" is not a usable address, so the error must wrap a RuntimeException whose
        // message mentions "Bad URL".
        val error = fetch("no url") as LoadError
        assertTrue(error.cause is RuntimeException && error.message!!.contains("Bad URL"))
    }
}

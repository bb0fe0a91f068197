/*
 * Runs the analytics event repository against an in-memory Room database and a local test HTTP
 * server. A batch upload must post the first queued events, with the signature parameters in its
 * query, and then drop them from the queue. A failed upload must leave the queue as it was.
 */
package analytics

import androidx.room.Room
import app.context.SignatureType
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import request.CommonQueryParamsProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventRepositoryTest {
    private val signer = object : CommonQueryParamsProvider {
        override suspend fun buildParams(customSignatureType: SignatureType?): Map<String, Any> = emptyMap()
        // The signature values are fixed so the test can find s=sig in the posted query; the
        // timestamp passes through unchanged.
        override suspend fun generateSignatureParams(customSignatureType: SignatureType, timestamp: Long): Map<String, Any> =
            mapOf("s" to "sig", "t" to timestamp)
    }
    /**
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test's thread,
     * which Robolectric treats as the main thread.
     */
    private val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FelisDatabase::class.java)
        .allowMainThreadQueries().build().eventDao() as RequestExecution

    private fun repository(baseUrl: String): AnalyticsEventRepository {
        val api = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build().create(EventsService::class.java)
        return AnalyticsEventRepository({ api }, signer, { dao })
    }

    private fun event(id: String) =
        O7AnalyticsEvent(0, "group", id, 1L, null, null, null, null, null, null, null, null, "1.0", 7L, null, 1, 0, null)

    @Test
    fun aBatchIsPostedSignedAndLeavesTheQueue() = runBlocking {
        val server = StandInServer.start()
        listOf("a", "b", "c").forEach { dao.insertWithOverflow(event(it)) }

        // A batch size of 2 against three queued events: a and b are posted, and c stays queued.
        repository(server.url() + "/").fetchBatch(2)

        val posted = server.received("/rest/data/v3/events").last()
        assertTrue(posted.query, posted.query.contains("s=sig"))
        assertTrue(posted.body, posted.body.contains("\"eid\":\"a\"") && posted.body.contains("\"eid\":\"b\""))
        // Read back after the upload, the queue holds only c.
        assertEquals(listOf("c"), dao.updateWithManager(10).map { it.eventId })
    }

    @Test
    fun aFailedUploadKeepsTheEvents() = runBlocking {
        dao.insertWithOverflow(event("a"))

        // The connection to this address is expected to fail, so fetchBatch throws; runCatching
        // keeps the exception for the assertion below.
        val failure = runCatching { repository("http://127.0.0.1:1/").fetchBatch(5) }

        assertTrue(failure.isFailure)
        // The event that failed to upload is still queued.
        assertEquals(1, dao.count())
    }
}

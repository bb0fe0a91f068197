/*
 * Runs a connectivity test. It loads the configured URLs and, while the device stays connected,
 * requests each well-formed one, times it and sends the outcome as an immediate analytics event.
 * Config, connectivity, REST, JSON and analytics all come from the trigger that created it, and
 * some are cast to their implementation types.
 */
package app.connectivity

import app.analytics.AnalyticsImpl
import app.config.ConfigImpl
import app.connectivity2.ConnectivityObserverImpl
import app.network.RestApi
import app.network2.ErrorUtils
import app.network2.JsonParser
import app.network2.MoshiJsonConverter
import com.ixtenix.felis.core.config.testing.ConnectivityTestAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import java.net.URL

class ConnectivityUrlCheck(private val observer: ConnectivityTestTrigger) {

    suspend fun check(coroutineScope: CoroutineScope) {
        val config: ConfigImpl = observer.config
        // If no URL set is loaded, nothing is checked.
        val connectivityTest = (config as ConfigImpl).loadUrls() ?: return
        val urlIterator = connectivityTest.urls.iterator()
        while (urlIterator.hasNext()) {
            val url = urlIterator.next()
            val it = observer
            // Connectivity is checked again before every URL; once it is lost, the rest of the
            // list is skipped, not retried.
            if (!(it.connectivityObserver as ConnectivityObserverImpl).computeConnectivityState().isConnected) {
                break
            }
            // validate URL syntax (URI conversion)
            val ex: Throwable? = run {
                // A string that fails to parse as a URL or convert to a URI is skipped without any
                // event.
                try {
                    val ru = URL(url)
                    ru.toURI()
                    null
                } catch (t: Throwable) {
                    t
                }
            }
            if (ex != null) continue
            val requestStartTime = System.currentTimeMillis()
            lateinit var responseHolder: String
            // Any failure of the fetch becomes the result text; success is recorded as "OK".
            try {
                val rest: RestApi = observer.restApi.get()
                rest.fetch(url)
                responseHolder = "OK"
            } catch (error: Throwable) {
                responseHolder = ErrorUtils.toErrorString(error)
            }
            // The duration in milliseconds covers only the fetch: a start of 1000 and an end of
            // 1250 gives 250.
            val requestEndTime = System.currentTimeMillis()
            val jsonParser: JsonParser = observer.jsonParser
            // If serializing fails, this URL's event is dropped and the loop moves on to the next
            // URL.
            val dataStr = try {
                val data = ConnectivityTestAnalyticsEvent.Data(url, responseHolder, requestEndTime - requestStartTime)
                (jsonParser as MoshiJsonConverter).toJsonClass(ConnectivityTestAnalyticsEvent.Data::class.java, data)
            } catch (ignored: Throwable) {
                null
            }
            if (dataStr != null) {
                (observer.analytics as AnalyticsImpl).sendEvent(
                    AnalyticsEvent("connectivity", "connectivity", data = dataStr, immediate = true)
                )
            }
        }
    }
}

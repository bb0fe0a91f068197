/*
 * Runs one discovery attempt per fetch, taking its URL from the shared DiscoveryRequest. It turns
 * I/O, HTTP and fetch failures into ApiException2, which the retry machinery consumes.
 */
package app.discovery

import app.cache.jobs.ApiException2
import app.cache.jobs.FetchException
import app.cache.jobs.FetchSource
import app.cache.jobs.TaskResult
import app.network.call.HttpException
import app.remoteconfig.ConfigDownloadSuspend
import java.io.IOException
import request.CommonQueryParamsProvider as CacheKey

class HplTaskRunner(
    private val discovery: DiscoveryRequest,
    private val call: ConfigDownloadSuspend,
) : FetchSource {

    override suspend fun fetch(): TaskResult {
        // Each call advances the shared index, so successive retries move through the URL list.
        val url = discovery.next()
        val data = try {
            call(url)
        } catch (e: IOException) {
            throw ApiException2(e.message, e, 0)
        } catch (e: HttpException) {
            throw ApiException2(e.code, "Bad request (${e.message})")
        } catch (e: FetchException) {
            throw ApiException2(e.message, e, 0)
        }
        return TaskResult(data, 0L)
    }

    override fun describe(commonQueryParamsProvider: CacheKey): String = "HplTask"
}

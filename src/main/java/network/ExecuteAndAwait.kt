package network

import app.cache.jobs.PurposeBasis
import app.cache.jobs.RequestBuilder
import okhttp3.ResponseBody
import retrofit2.Call

/** The cinema's media fetch: the same cached request run as app.cache.jobs' executeAndAwait. */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Call<ResponseBody>.executeAndAwait(
    environment: PurposeBasis,
    type: Class<T>,
    parser: ((RequestBuilder) -> Any?)? = null,
): T = app.cache.jobs.executeAndAwait(this, environment, type, parser) as T

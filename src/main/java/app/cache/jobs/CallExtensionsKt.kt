package app.cache.jobs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Call

suspend fun execute(
    call: Call<ResponseBody>,
    environment: PurposeBasis,
    type: Class<*>,
    callback: ((RequestBuilder) -> Unit)? = null
): Any? {
    val fetcher = ResponseCacheFetcher(call)
    // Unit callers get no value back, so the fetcher runs through execute instead of request and
    // Unit is returned.
    if (type == Unit::class.java) {
        (environment as CachedRequestExecutor).execute(fetcher, callback)
        return Unit
    }

    return (environment as CachedRequestExecutor).request(fetcher, type, callback).value
}


suspend inline fun <reified T : Any> execute(
    call: Call<ResponseBody>,
    environment: PurposeBasis,
    noinline callback: ((RequestBuilder) -> Unit)? = null
): T {
    // The reified cast is checked; a null result throws here because T is non-null.
    return execute(call, environment, T::class.java, callback) as T
}

suspend inline fun <reified T : Any> flow(call: Call<ResponseBody>, environment: PurposeBasis): Flow<T> {
    // Cold flow: the call runs once per collection, and the fetcher clones an already executed
    // call.
    return flow { emit(execute<T>(call, environment)) }
}

@file:JvmName("FetchRunner")

package app.cache.jobs

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Runs [call] through the response cache and waits for it: the body is parsed as [type] (not read
 * for Unit). [parser] sets the request's fetch options on its builder before it runs.
 */
suspend fun executeAndAwait(
    call: Call<ResponseBody>,
    environment: PurposeBasis,
    type: Class<*>,
    parser: ((RequestBuilder) -> Any?)? = null,
): Any? = execute(call, environment, type, parser?.let { options -> { builder: RequestBuilder -> options(builder); Unit } })

/** The call's body parsed as [type], as the gallery's paging source and view models wait for it. */
@Suppress("UNCHECKED_CAST")
@JvmName("executeAndAwaitAs")
suspend fun <T : Any> Call<ResponseBody>.executeAndAwait(
    environment: PurposeBasis,
    type: Class<T>,
    parser: ((RequestBuilder) -> Any?)? = null,
): T = executeAndAwait(this, environment, type, parser) as T

/** The call's body parsed as [T] (the body is not read for Unit). */
suspend inline fun <reified T : Any> Call<ResponseBody>.executeAndAwait(
    environment: PurposeBasis,
    noinline parser: ((RequestBuilder) -> Any?)? = null,
): T = executeAndAwait(this, environment, T::class.java, parser) as T

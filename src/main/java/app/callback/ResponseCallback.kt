package app.callback

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Resumes an awaiting coroutine with the outcome of an enqueued call. Kind 5 wants a body and fails
 * when a successful response has none; kind 6 takes a missing body as null. A response that is not
 * successful fails with HttpException, and a failed call with its error.
 */
class ResponseCallback<T>(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful) {
            continuation.resumeWithException(HttpException(response))
            return
        }
        val body = response.body()
        if (body == null && kind == 5) {
            continuation.resumeWithException(
                KotlinNullPointerException("Response from ${call.request().url} had no body but one was expected")
            )
            return
        }
        continuation.resume(body)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}

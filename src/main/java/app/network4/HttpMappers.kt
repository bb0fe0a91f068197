/*
 * Converts the app's request type into an OkHttp Request, and an OkHttp Response back into the
 * app's NetworkResponse, which keeps the Response as its delegate.
 */
package app.network4

import app.io2.Headers2
import app.io2.NetworkRequest2
import app.io2.NetworkResponse
import app.io2.SourceResponseBody
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.ByteString

internal suspend fun NetworkRequest2.toRequest(): Request {
    val builder = Request.Builder()
    builder.url(url)

    val method = method
    // The whole body is read into memory before the request is built; a null body stays null.
    val body = body?.readByteString()?.toRequestBody()
    builder.method(method, body)

    val headers = Headers.Builder()
        .apply {
            // Each value of a multi-valued header becomes a header line of its own, and
            // addUnsafeNonAscii lets non-ASCII values through.
            headers.multimap.forEach { (key, v) ->
                v.forEach { addUnsafeNonAscii(key, it) }
            }
        }.build()
    builder.headers(headers)
    return builder.build()
}

private suspend fun BodySource.readByteString(): ByteString {
    val buffer = Buffer()
    writeTo(buffer)
    return buffer.readByteString()
}

internal fun Response.toNetworkResponse(): NetworkResponse {
    val headerMap = mutableMapOf<String, MutableList<String>>()
    for ((k, v) in headers) {
        // Names are lowercased so repeated headers group together: Set-Cookie a and set-cookie b
        // give set-cookie [a, b].
        headerMap.getOrPut(k.lowercase()) { mutableListOf() }.add(v)
    }

    return NetworkResponse(
        code = code,
        requestMillis = sentRequestAtMillis,
        responseMillis = receivedResponseAtMillis,
        headers = Headers2(headerMap.toMap()),
        body = body?.source()?.let { SourceResponseBody(it) },
        delegate = this,
    )
}

package http

import app.network.call.ApiCall

/** Told once of a call's end: its response, or the error that stopped it. */
interface ResponseCallback {
    fun onResult(call: ApiCall<*>, response: ApiResponse)

    fun onError(call: ApiCall<*>, error: Throwable)
}

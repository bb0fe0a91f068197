package app.network.call

/** Told of a call's answer: the response, or the failure when no answer came. */
interface ApiListener {
    fun onResponse(call: ApiCall<*>?, response: AdConfigState)

    fun onFailure(call: ApiCall<*>?, t: Throwable?)
}

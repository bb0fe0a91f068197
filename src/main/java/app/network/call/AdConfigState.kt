package app.network.call

/** A call's answer: the HTTP response as received and its converted body. */
class AdConfigState(
    @JvmField val raw: okhttp3.Response,
    @JvmField val body: Any?,
)

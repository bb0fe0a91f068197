package app.network.call

/** A response with an HTTP error status: its status code and the error body the server sent. */
class HttpError(val code: Int, val body: String?) : Exception("HTTP $code")

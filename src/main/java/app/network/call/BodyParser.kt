package app.network.call

/** Turns a response body into the value a call gives back (null when there is none). */
interface BodyParser {
    fun parseBody(body: Any?): Any?
}

package request

/** A backend response that was not successful: its HTTP code and message. */
class CacheLookup(val code: Int, override val message: String) : Exception(message)

package app.network2

/**
 * JSON that could not be read or written; the cause is the parser's or the stream's exception.
 */
class CacheLoadException(cause: Throwable) : Exception(cause)

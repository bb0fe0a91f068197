/*
 * Signals that connectivity reported no network when a fetch attempt began.
 */
package app.cache.jobs

class NetworkUnavailableException(
    message: String,
    cause: Throwable? = null
) : ApiException2(message, cause)

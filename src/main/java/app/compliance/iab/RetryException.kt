package app.compliance.iab

import app.error.CodedException

/**
 * Exception thrown when retrying has failed.
 *
 * @param message exception message
 * @param cause a throwable that is a root cause of this exception
 */
class RetryException : Exception {
    /**
     * The constructor used sets the reason: a message alone means MAX_RETRIES, and a
     * CodedException cause means ERROR_STATUS_CODE.
     */
    val reason: RetryFailureReason

    constructor(message: String) : super(message) {
        this.reason = RetryFailureReason.MAX_RETRIES
    }

    constructor(message: String, cause: CodedException) : super(message, cause) {
        this.reason = RetryFailureReason.ERROR_STATUS_CODE
    }
}

/*
 * Exception with an optional code, set only by the (code, message) constructor; the others leave
 * it null.
 */
package app.cache.jobs

open class ApiException2 : Exception {
    var code: Int? = null

    constructor(code: Int, message: String) : super(message) {
        this.code = code
    }

    constructor(message: String, cause: Throwable? = null) : super(message, cause)

    constructor(message: String?, cause: Throwable?, flags: Int) : super(message, cause)
}

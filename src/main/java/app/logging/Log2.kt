/*
 * Passes messages to fileLogger only while enabled is true, so fileLogger must be assigned before
 * logging is enabled.
 */
package app.logging

object Log2 {
    var enabled: Boolean = false

    lateinit var fileLogger: FileLogger

    val isEnabled: Boolean get() = enabled

    val debugLoggerEnabled: Boolean get() = enabled

    fun log(message: String) {
        if (enabled) fileLogger.enqueue(message)
    }

    /**
     * When logging is disabled the lambda is never called, so building the message costs nothing.
     */
    inline fun log(message: () -> String) {
        if (enabled) fileLogger.enqueue(message())
    }

    fun d(message: String) = log(message)

    fun info(message: String) = log(message)

    fun error(message: String, throwable: Throwable? = null) {
        if (enabled) fileLogger.enqueue(message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        if (enabled) fileLogger.enqueue(message)
    }
}

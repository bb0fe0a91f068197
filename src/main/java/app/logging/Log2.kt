package app.logging

object Log2 {
    var enabled: Boolean = false

    /**
     * Must be assigned before enabled is set true, or log throws.
     */
    lateinit var fileLogger: FileLogger

    fun log(message: String) {
        if (enabled) fileLogger.enqueue(message)
    }

    fun error(message: String, throwable: Throwable? = null) {
        if (enabled) fileLogger.enqueue(message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        if (enabled) fileLogger.enqueue(message)
    }
}

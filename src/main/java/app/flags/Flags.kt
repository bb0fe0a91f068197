package app.flags

/**
 * Process-wide state of the clip export: whether the running export was already told to stop,
 * and the export session, while one runs.
 */
object Flags {
    @JvmField
    var recordingStopped: Boolean = false

    @JvmField
    var activeSession: Any? = null
}

package app.mraid

/**
 * A piece of MRAID JavaScript that ScriptExecutor runs in the creative's web view.
 */
abstract class ScriptCommand {
    abstract fun toScript(): String

    /** The script to evaluate, built anew on each read. */
    val script: String get() = toScript()
}

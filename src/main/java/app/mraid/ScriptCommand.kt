package app.mraid

/**
 * One MRAID script that ScriptExecutor runs in the creative's web view. The Kotlin commands write
 * toScript, the Java ones buildScript (each overrides one of the two); the Java ones pass null to the
 * constructor, as to Kotlin's synthetic one.
 */
abstract class ScriptCommand() {
    constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this()

    open fun toScript(): String = buildScript()

    open fun buildScript(): String = toScript()

    val script: String get() = toScript()
}

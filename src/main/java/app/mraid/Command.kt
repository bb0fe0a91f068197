/*
 * Sealed base for the commands JsBridge builds from script messages; each command keeps the raw
 * message as its name.
 */
package app.mraid

sealed class Command(val name: String) {
    val params: Map<String, String> by lazy { mapOf() }

    companion object
}

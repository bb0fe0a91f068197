/*
 * Singleton command for an unload request, with an empty name, printed as Unload.
 */
package app.mraid

data object UnloadCommand : Command("") {
    override fun toString(): String = "Unload"
}

/*
 * Singleton command for a close request, with an empty name, printed as Close.
 */
package app.mraid

data object CloseCommand : Command("") {
    override fun toString(): String = "Close"
}

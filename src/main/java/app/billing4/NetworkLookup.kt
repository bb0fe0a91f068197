package app.billing4

/** Called each time a popup of the gold-coins bubble has been switched to its watch-again (idle) state. */
fun interface NetworkLookup {
    fun lookup()
}

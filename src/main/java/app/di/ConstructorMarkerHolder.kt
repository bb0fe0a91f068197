package app.di

/**
 * Declares no members and takes no constructor parameters.
 */
class ConstructorMarkerHolder {
    /** The form that the Java holders call, with the constructor marker (always null). */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this()

    constructor()
}

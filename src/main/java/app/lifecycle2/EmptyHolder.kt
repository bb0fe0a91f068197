package app.lifecycle2

/**
 * The private constructor means no instance can be made outside this class.
 */
internal class EmptyHolder private constructor()

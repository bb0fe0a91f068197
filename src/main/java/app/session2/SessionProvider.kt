package app.session2

/**
 * Tells the current app session: its id, counted from 1, and whether it is the first one.
 */
interface SessionProvider {

    val sessionId: Long

    val isFirstSession: Boolean
}

package app.session2

/**
 * The current app session (SessionManager2).
 */
interface SessionProvider {
    val sessionId: Long

    val isFirstSession: Boolean
}

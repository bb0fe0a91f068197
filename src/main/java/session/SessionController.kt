package session

/** The session manager under the name the welcome screen switches its scenes through. */
typealias SessionController = app.session2.SessionManager2

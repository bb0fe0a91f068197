package app.session2

/** The session provider under the name the news controllers' updateSession takes it by. */
typealias SessionManager = SessionProvider

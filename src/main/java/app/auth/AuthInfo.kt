package app.auth

/** The signed-in account. */
class AuthInfo(val userId: String)

package app.auth

/** A failed sign-in of the given [kind], with the sign-in plugin's error [code]. */
class AuthError(val kind: AuthReason, val code: Int, message: String) : Exception(message)

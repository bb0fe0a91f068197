// Stand-in for the authentication SDK's failure (the SDK is not served).
package app.auth

/** A failed sign-in of the given [kind], with the SDK's error [code]. */
class AuthError(val kind: AuthReason, val code: Int, message: String) : Exception(message)

// Stand-in for the authentication SDK's sign-in kinds (the SDK is not served).
package app.auth

/** Which sign-in a result belongs to: the SDK's start, one the user asked for, or the automatic one. */
enum class AuthReason { INIT, MANUAL, AUTO }

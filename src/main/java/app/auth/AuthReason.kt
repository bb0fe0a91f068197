package app.auth

/** Which sign-in a result belongs to: the sign-in service's start, one the user asked for, or the automatic one. */
enum class AuthReason { INIT, MANUAL, AUTO }

package app.signin.api

/** Which attempt a sign-in result belongs to: the service's start, the automatic one or the user's. */
enum class SignInMode { INIT, AUTOMATIC, MANUAL }

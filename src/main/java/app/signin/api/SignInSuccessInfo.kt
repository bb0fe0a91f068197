package app.signin.api

/** A successful sign-in: the account's [userId] and the attempt's [mode]. */
class SignInSuccessInfo(val userId: String?, val mode: SignInMode)

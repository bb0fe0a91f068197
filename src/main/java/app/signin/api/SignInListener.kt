package app.signin.api

/** Hears each sign-in's result. */
interface SignInListener {
    fun onSignInSuccess(info: SignInSuccessInfo)

    fun onSignInError(error: SignInException)
}

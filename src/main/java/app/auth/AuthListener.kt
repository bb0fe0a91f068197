package app.auth

/** Hears each sign-in's result. */
interface AuthListener {
    fun onSuccess(info: AuthInfo)

    fun onFailure(authError: AuthError)
}

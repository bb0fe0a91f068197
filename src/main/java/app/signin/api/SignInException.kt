package app.signin.api

/** A failed sign-in: the store's [errorCode], its [detail] and the attempt's [mode]. */
open class SignInException(val errorCode: Int, val detail: String?, val mode: SignInMode) : Exception(detail)

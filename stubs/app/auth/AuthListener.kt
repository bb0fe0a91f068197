// Stand-in for the authentication SDK's result listener (the SDK is not served).
package app.auth

interface AuthListener {
    fun onSuccess(info: AuthInfo)

    fun onFailure(authError: AuthError)
}

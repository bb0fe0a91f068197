// Stand-in for the authentication SDK's signed-in account (the SDK is not served).
package app.auth

/** The signed-in account. */
class AuthInfo(val userId: String)

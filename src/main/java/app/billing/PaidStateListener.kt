package app.billing

/**
 * Hears each change of the user's paid state.
 */
interface PaidStateListener {
    fun onPaidStateChanged(isPaidUser: Boolean)
}

package ads.core.lifecycle

/** The game screen's ads, as InventoryFactory hands them out: whether a screen change shows an interstitial. */
interface AdHost {
    suspend fun hasTransition(fromScreen: String, toScreen: String): Boolean

    /** The user became paid or unpaid: the ad settings follow. */
    fun onPaidStateChange(paidUser: Boolean)
}

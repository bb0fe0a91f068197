package rensatra

import ad.selection.Request2
import ads.display3.ActivityAdController

class AdEnabledChecker(
    val inventory: Request2,
    val settings: ActivityAdController
) {
    /**
     * Null unless inventory is an RensaTraProvider; both checks then return false.
     */
    val provider: RensaTraProvider? = inventory as? RensaTraProvider

    suspend fun isEnabled(): Boolean = provider?.isAvailable() ?: false

    suspend fun hasAdUnitId(): Boolean = provider?.getAdUnitId() ?: false

    /** The members above under the names the ads facade reads. */
    val presenter: ActivityAdController get() = settings
    val loadedInventory: RensaTraProvider? get() = provider
    suspend fun checkEnabled(): Boolean = isEnabled()
    suspend fun isLoadOnFirstSession(): Boolean = hasAdUnitId()
}

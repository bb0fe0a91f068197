/*
 * Reports whether the inventory is a SecondaryAdProvider whose ad units match the config: enabled
 * is fixed at construction from the stored valid config, while isEnabled polls afresh, and any
 * other inventory gives false for both.
 */
package rensatra

import ad.selection.Request2
import ads.display3.ActivityAdController
import app.adconfig.SessionDefaultsHolder

class AdEnabledState(
    val inventory: Request2,
    val settings: ActivityAdController
) {
    val provider: SecondaryAdProvider? = inventory as? SecondaryAdProvider
    val enabled: Boolean = provider?.let {
        // Throws ClassCastException unless persistence is a SessionDefaultsHolder.
        val config = (it.appServices.persistence as SessionDefaultsHolder).getValidConfig()
        config?.findAdUnit(it.adUnits) != null
    } ?: false

    suspend fun isEnabled(): Boolean = provider?.isAvailable() ?: false

    /** The members above under the names the ads facade reads. */
    val presenter: ActivityAdController get() = settings
    val loadedInventory: SecondaryAdProvider? get() = provider
    suspend fun checkEnabled(): Boolean = isEnabled()
}

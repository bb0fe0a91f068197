/*
 * Packages a SecondaryAdProvider load as a suspending function value that a caller can launch as a
 * coroutine body; invoking it passes the provider, ad units, activity and listener to
 * AdInstance.loadAdUnits.
 */
package rensatra

import ad.selection.AdInstance
import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import i9.AdLoadListener
import kotlinx.coroutines.CoroutineScope

private suspend fun adShowCoroutine(
    provider: SecondaryAdProvider,
    adUnits: AdUnits,
    activity: Activity,
    listener: AdLoadListener?
) {
    AdInstance.loadAdUnits(provider, adUnits, activity, listener)
}

/** The coroutine body that AdRequestListener launches for a SecondaryAdProvider. */
class AdShowCoroutine(
    private val provider: SecondaryAdProvider,
    private val adUnits: AdUnits,
    private val activity: Activity,
    private val listener: AdLoadListener?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = adShowCoroutine(provider, adUnits, activity, listener)
}

/*
 * Wraps one ad load as a suspend function taking a CoroutineScope; invoking it ignores the scope
 * and passes host, ad units, activity and optional listener to AdInstance.load.
 */
package app.adloader

import ad.selection.AdInstance
import android.app.Activity
import i9.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import com.ixtenix.inventory.api.core.AdUnits

class LoadAdCoroutine(
    private val host: ActivityAdController,
    private val adUnits: AdUnits,
    private val activity: Activity,
    private val config: AdLoadListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        AdInstance.load(host, adUnits, activity, config)
    }
}

package rensatra

import ad.selection.AdInstance
import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import i9.AdLoadListener

private suspend fun adShowCoroutine(
    provider: SecondaryAdProvider,
    adUnits: AdUnits,
    activity: Activity,
    listener: AdLoadListener
) {
    // Hands a SecondaryAdProvider, unchanged, to AdInstance.loadAdUnits along with the other
    // arguments.
    AdInstance.loadAdUnits(provider, adUnits, activity, listener)
}

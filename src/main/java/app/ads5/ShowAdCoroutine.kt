package app.ads5

import com.ixtenix.inventory.api.core.AdUnits
import compliance.ComplianceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import i9.AdLoadListener
import app.adconfig.LegislationService

class ShowAdCoroutine(
    private val interstitial: InterstitialAdController,
    private val activityHolder: AdLoadListener,
    private val adUnit: AdUnits?
) {
    suspend fun run() {
        // Initial short delay
        delay(500L)

        // Move the selected ad from the selection storage into the display storage
        interstitial.syncSelectionAndDisplayStorage()

        // The loaded callback goes to the listener on the main thread once the selected ad is in
        // the display storage the unit's show takes it from.
        withContext(Dispatchers.Main) {
            activityHolder.onAdLoaded(adUnit)
        }

        val hasAdUnit = interstitial.fetchAdUnit()
        // A null from fetchAdUnit, when there is no config or no matching unit, counts as false.
        // The reload needs first-selection reload enabled, a ready ad and consent passed.
        if (hasAdUnit == true &&
            interstitial.adReady == true &&
            (interstitial.appServices.legislation as LegislationService).getConsentStatus() == ComplianceStatus.PASSED
        ) {
            interstitial.refresh()
        }
    }
}

/*
 * Extends AdInstance for an interstitial unit, treating cache and cacheRepository as
 * AdPlacementStore instances. showAd hands the listener to the base show flow. updateAdStatus
 * combines the unit's inventory flag, adReady, the consent status and the size of cacheRepository,
 * and sets needsReload when it answers false. syncSelectionAndDisplayStorage moves the peeked item
 * of cache into cacheRepository.
 */
package app.ads5

import ad.selection.AdInstance
import ad.selection.SelectorFactories
import android.app.Activity
import ads.navidad.loaders.AppServices
import dorsatia.AdUnitsListener
import com.ixtenix.inventory.api.core.AdUnits
import compliance.ComplianceStatus
import app.async.AdConfig2
import lifecycle.AdLifecycle
import i9.AdLoadListener
import requests.AdRequestFactories
import services.InventoryConfigStore
import app.adconfig.LegislationService
import app.display.states.AtomicFlagHolder
import storage.AdPlacementConfig
import storage.AdPlacementStore
import java.beans.PropertyChangeSupport

class InterstitialAdController(
    adRequestFactories: AdRequestFactories,
    selectorFactories: SelectorFactories,
    cache: AdPlacementConfig,
    val cacheRepository: AdPlacementConfig,
    config: AdConfig2,
    appServices: AppServices,
    stateHolder: AtomicFlagHolder,
    support: PropertyChangeSupport,
    adUnit: AdUnits,
    lifecycle: AdLifecycle
) : AdInstance(
    adRequestFactories = adRequestFactories,
    selectorFactories = selectorFactories,
    config = config,
    appServices = appServices,
    cache = cache,
    state = stateHolder,
    support = support,
    adUnit = adUnit,
    lifecycle = lifecycle
) {

    /**
     * Stays null until set from outside; the checks here treat only true as ready.
     */
    var adReady: Boolean? = null
    var needsReload: Boolean? = null

    override suspend fun showAd(activity: Activity, listener: AdLoadListener) {
        // Delegate to the base show flow
        performShow(this, activity, AdUnitsListener(4, this, listener))
    }

    override suspend fun updateAdStatus(): Boolean {
        // False when the first-selection reload applies to a ready ad with consent passed,
        // or when the display storage is empty
        val adUnitFetchContentered = fetchAdUnit()

        // && binds tighter than ||, so a true flag, a true adReady and PASSED consent give false
        // even when cacheRepository has entries; with a null flag and 3 entries the result is
        // true.
        val needsPreloaded = !(adUnitFetchContentered == true && adReady == true &&
                (appServices.legislation as LegislationService).getConsentStatus() == ComplianceStatus.PASSED
                || (cacheRepository as AdPlacementStore).count() <= 0)

        if (needsPreloaded) {

            return needsPreloaded
        }else needsReload = (appServices.legislation as LegislationService).getConsentStatus() != ComplianceStatus.PASSED
        return needsPreloaded
    }

    suspend fun fetchAdUnit(): Boolean? {

        val config = (appServices.inventoryConfig as InventoryConfigStore).getConfig()
        // Null when no config exists or the unit is not found, which callers treat the same as
        // false.
        return config?.findAdUnit(adUnit)?.enableFirstSelectionReload
    }

    fun syncSelectionAndDisplayStorage(): Unit? {
        val store = cache as AdPlacementStore
        val selected = store.peek(null)
        if (selected != null) {
            store.lock.lock()
            try {
                // The contains check skips the removal if the item already left cache, yet it is
                // still added to cacheRepository.
                if (store.items.contains(selected)) {
                    store.items.remove(selected)
                }
            } finally {
                store.lock.unlock()
            }
            (cacheRepository as AdPlacementStore).add(selected)
            return Unit
        }
        // Null means cache had nothing to move.
        return null
    }


}

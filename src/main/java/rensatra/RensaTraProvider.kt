/*
 * An AdInstance whose constructor passes every argument through unchanged; load hands off to
 * AdInstance.loadWithCallback with an AdRequestListener, and two queries poll the ad config to
 * tell whether its ad units are configured and whether the matching unit loads on first session.
 */
package rensatra

import ad.adapter.callback.FactorySelector
import ad.selection.AdInstance
import ad.selection.SelectorFactories
import android.app.Activity
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import com.ixtenix.inventory.api.core.AdUnits
import ads.navidad.loaders.AppServices
import ads.provider.AdRequestListener
import i9.AdLoadListener
import storage.AdPlacementConfig
import requests.RequestExecution
import app.adconfig.pollConfig
import java.beans.PropertyChangeSupport

class RensaTraProvider(
    factorySelector: FactorySelector,
    selectorFactories: SelectorFactories,
    placementConfig: AdPlacementConfig,
    adConfig: AdConfig2,
    appServices: AppServices,
    stateFlag: AtomicFlagHolder,
    propertyChangeSupport: PropertyChangeSupport,
    adUnits: AdUnits,
    requestExecution: RequestExecution
) : AdInstance(
    factorySelector,
    selectorFactories,
    placementConfig,
    adConfig,
    appServices,
    stateFlag,
    propertyChangeSupport,
    adUnits,
    requestExecution
) {
    override suspend fun load(activity: Activity, listener: AdLoadListener) {
        AdInstance.loadWithCallback(this, activity, AdRequestListener(listener, this, activity, 2))
    }

    /**
     * False when polling yields no config or when the config has no unit for these ad units.
     */
    suspend fun isAvailable(): Boolean {
        val config = appServices.persistence.pollConfig()
        return config?.findAdUnit(adUnits) != null
    }

    /**
     * Returns the matching unit's loadOnFirstSession flag, not an identifier; null when there is
     * no config or no match, which AdEnabledChecker.hasAdUnitId turns into false.
     */
    suspend fun getAdUnitId(): Boolean? {
        val config = appServices.persistence.pollConfig()
        val adUnit = config?.findAdUnit(adUnits)
        return adUnit?.loadOnFirstSession
    }
}

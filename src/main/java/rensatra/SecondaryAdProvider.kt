/*
 * Same shape as RensaTraProvider but without the first-session query: loading goes through
 * AdInstance.loadWithCallback, and availability is checked against the polled ad config.
 * AdEnabledState and AdShowCoroutine take it as their provider.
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

/**
 * Same construction as RensaTraProvider; all arguments are passed to AdInstance unchanged.
 */
class SecondaryAdProvider(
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
    /**
     * Wraps the caller's listener, this provider and the activity into the AdRequestListener that
     * loadWithCallback receives.
     */
    override suspend fun load(activity: Activity, listener: AdLoadListener) {
        // Passes 3 as the last AdRequestListener argument, where RensaTraProvider passes 2.
        AdInstance.loadWithCallback(this, activity, AdRequestListener(listener, this, activity, 3))
    }

    /**
     * Polls the config on every call and returns false when none is available or it has no unit
     * for these ad units, unlike AdEnabledState.enabled, which reads getValidConfig once at
     * construction.
     */
    suspend fun isAvailable(): Boolean {
        val config = appServices.persistence.pollConfig()
        return config?.findAdUnit(adUnits) != null
    }
}

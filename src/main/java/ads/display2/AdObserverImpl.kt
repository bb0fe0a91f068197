/*
 * Extends AdInstance so that one ad event triggers a refresh, two others go to the base handling,
 * and the rest are ignored.
 */
package ads.display2

import ad.adapter.callback.FactorySelector
import ad.selection.AdInstance
import ad.selection.SelectorFactories
import storage.AdPlacementConfig
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.event.AdEvent
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport

class AdObserverImpl(
    factorySelector: FactorySelector,
    selectorFactories: SelectorFactories,
    placementConfig: AdPlacementConfig,
    config: AdConfig2,
    appServices: AppServices,
    flagHolder: AtomicFlagHolder,
    support: PropertyChangeSupport,
    units: AdUnits,
    lifecycle: LifecycleObserver2
) : AdInstance(factorySelector, selectorFactories, placementConfig, config, appServices, flagHolder, support, units, lifecycle) {

    override fun handleAdAction(adObserverAction: AdEvent) {
        // Dispatch is by enum ordinal, not by name: ordinal 1 refreshes, 2 and 3 take the
        // inherited path, and 0 or any higher ordinal does nothing, so reordering the AdEvent
        // constants changes behaviour.
        when (adObserverAction.ordinal) {
            1 -> refresh()
            2,
            3 -> super.handleAdAction(adObserverAction)
            else -> {}
        }
    }
}

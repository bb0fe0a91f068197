/*
 * Extends AdInstance to react to lifecycle events by their position in AdEvent. One event finishes
 * the ad once the placement's display state reaches ENDING. Another event is passed to the base
 * handler, and every other event is ignored.
 */
package ads.observer

import ad.adapter.callback.FactorySelector
import ad.selection.AdInstance
import ad.selection.SelectorFactories
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.event.AdEvent
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import ads.navidad.loaders.AppServices
import java.beans.PropertyChangeSupport
import adresults.AdDisplayState
import storage.AdPlacementConfig

class AdObserver(
    placement: FactorySelector,
    value: SelectorFactories,
    config_holder: AdPlacementConfig,
    sharedPrefs: AdConfig2,
    appSettings: AppServices,
    diehardFlagsHolder: AtomicFlagHolder,
    nativeAdHolder: PropertyChangeSupport,
    adInstance: AdUnits,
    adController: LifecycleObserver2,
) : AdInstance(
    placement,
    value,
    config_holder,
    sharedPrefs,
    appSettings,
    diehardFlagsHolder,
    nativeAdHolder,
    adInstance,
    adController,
) {
    override fun onObserverAction(adObserverAction: AdEvent) {
        val adEventHandler = adObserverAction.ordinal
        // The branch is chosen by ordinal, so reordering AdEvent's constants changes which branch
        // runs. Ordinals other than 1 and 2 do nothing here and never reach the base class.
        if (adEventHandler == 1) {
            val placementHolder = this.placement
            val adDisplayHolder = placementHolder.querySourcesByState(null) ?: return

            // finish() runs only when a display holder exists and is ENDING; a null lookup or any
            // other state returns without acting.
            if (adDisplayHolder.state != AdDisplayState.ENDING) {
                return
            }

            finish()

        } else if (adEventHandler == 2) {
            return super.onObserverAction(adObserverAction)
        }
    }
}

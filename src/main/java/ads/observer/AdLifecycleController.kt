package ads.observer

import ad.adapter.callback.AdInfo
import ads.navidad.loaders.AppServices
import adresults.AdResultHolder
import app.event.LifecycleObserver2
import storage.AdPlacementConfig

/**
 * The storage of the display (lifecycle) unit that the ads graph hands its display controllers
 * and MREC factories: each loaded ad is one result, published to the lifecycle observer.
 */
class AdLifecycleController(val appServices: AppServices, observer: LifecycleObserver2) :
    AdPlacementConfig(observer, false) {
    override fun createAdUnitResult(adInfo: AdInfo) = AdResultHolder(adInfo)

    override fun reportAdUnit(adInfo: AdInfo?) {}
}

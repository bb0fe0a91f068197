package adapter

import ad.adapter.callback.AdInfo
import adresults.AdResultHolder
import app.event.LifecycleObserver2
import storage.AdPlacementConfig

/**
 * The storage of one ad unit as the ads graph's observer providers make it (a_2.i): each loaded ad
 * is one result; showing one is reported through the storage's events.
 */
class AdRuleJsonAdapter(observer: LifecycleObserver2, singleResult: Boolean) :
    AdPlacementConfig(observer, singleResult) {
    override fun createAdUnitResult(adInfo: AdInfo) = AdResultHolder(adInfo)

    override fun reportAdUnit(adInfo: AdInfo?) {}
}

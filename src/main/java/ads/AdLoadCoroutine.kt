/*
 * Hands AsyncWaiter.waitFor a condition and an action, both built around the given ad adapter, and
 * suspends for as long as that call does.
 */
package ads

import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.ConfigFactory
import ads.navidad.loaders.AppServices
import app.async.AsyncWaiter
import app.showcase.AdEventCallback

internal suspend fun AdLoadCoroutine(adAdapter: AbstractAdAdapter, appServices: AppServices) {
    val condition = ConfigFactory(adAdapter, 1)
    val action = AdEventCallback(8, adAdapter, appServices)
    // the timeout keeps its default value
    AsyncWaiter.waitFor(condition = condition, action = action)

}

/*
 * Dagger factory that pairs a Request2 selector with an ActivityAdController into a new
 * AdConfigWatcher.
 */
package ad.providers

import ad.selection.Request2
import ads.display3.ActivityAdController
import app.adloader.AdConfigWatcher

class SelectorGroupControllerProvider(
  val selectorControllerProvider: javax.inject.Provider<Request2>,
  val displayControllerProvider: javax.inject.Provider<ActivityAdController>
) : dagger.internal.Factory<AdConfigWatcher> {

  override fun get(): AdConfigWatcher {
    // Here the argument order matches the field order, selector first, unlike the other
    // selector-pairing factories.
    return AdConfigWatcher(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

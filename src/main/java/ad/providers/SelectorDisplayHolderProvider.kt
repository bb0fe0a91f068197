/*
 * Dagger factory that pairs a Request2 selector with an ActivityAdController into a new
 * AdEnabledState.
 */
package ad.providers

import ad.selection.Request2
import rensatra.AdEnabledState
import ads.display3.ActivityAdController

class SelectorDisplayHolderProvider(
  val displayControllerProvider: javax.inject.Provider<ActivityAdController>,
  val selectorControllerProvider: javax.inject.Provider<Request2>
) : dagger.internal.Factory<AdEnabledState> {

  override fun get(): AdEnabledState {
    // The selector is passed first and the display controller second, the reverse of the
    // constructor field order.
    return AdEnabledState(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

/*
 * Dagger factory that pairs a Request2 selector with an AdDisplayController into a new
 * MrecAdHolder.
 */
package ad.providers

import ad.selection.Request2
import ads.observer.MrecAdHolder
import display.AdDisplayController

class SelectorDisplayCoordinatorProvider(
  val displayControllerProvider: javax.inject.Provider<AdDisplayController>,
  val selectorControllerProvider: javax.inject.Provider<Request2>
) : dagger.internal.Factory<MrecAdHolder> {

  override fun get(): MrecAdHolder {
    // The selector is passed first and the display controller second, the reverse of the
    // constructor field order.
    return MrecAdHolder(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

package ad.providers

import ad.selection.Request2
import rensatra.AdEnabledState
import ads.display3.ActivityAdController

class SelectorDisplayHolderProvider(
  val displayControllerProvider: mc.e<ActivityAdController>,
  val selectorControllerProvider: nc.a_2<Request2>
) : mc.c<AdEnabledState> {

  override fun get(): AdEnabledState {
    // The selector comes first, although its provider is the second constructor parameter.
    return AdEnabledState(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

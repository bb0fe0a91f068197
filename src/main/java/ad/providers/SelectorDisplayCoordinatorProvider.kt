package ad.providers

import ad.selection.Request2
import ads.observer.MrecAdHolder
import display.AdDisplayController

class SelectorDisplayCoordinatorProvider(
  val displayControllerProvider: mc.e<AdDisplayController>,
  val selectorControllerProvider: nc.a_2<Request2>
) : mc.c<MrecAdHolder> {

  override fun get(): MrecAdHolder {
    // The selector is passed before the display controller, the reverse of the parameter order.
    return MrecAdHolder(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

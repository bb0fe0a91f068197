package ad.providers

import ad.selection.Request2
import ads.display3.ActivityAdController
import app.adloader.AdConfigWatcher

class SelectorGroupControllerProvider(
  val selectorControllerProvider: nc.a_2<Request2>,
  val displayControllerProvider: nc.a_2<ActivityAdController>
) : mc.c<AdConfigWatcher> {

  override fun get(): AdConfigWatcher {
    // The selector comes first and the display controller second, as in the constructor.
    return AdConfigWatcher(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

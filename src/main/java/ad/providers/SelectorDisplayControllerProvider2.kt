package ad.providers

import ad.selection.Request2
import ads.provider.DreamBubbleAd
import display.AdDisplayController

class SelectorDisplayControllerProvider2(
  val displayControllerProvider: mc.e<AdDisplayController>,
  val selectorControllerProvider: nc.a_2<Request2>
) : mc.c<DreamBubbleAd> {

  override fun get(): DreamBubbleAd {
    // The selector goes first, although its provider is the second constructor parameter.
    return DreamBubbleAd(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

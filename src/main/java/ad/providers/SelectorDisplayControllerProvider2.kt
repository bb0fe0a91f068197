/*
 * Dagger factory that pairs a Request2 selector with an AdDisplayController into a new
 * DreamBubbleAd.
 */
package ad.providers

import ad.selection.Request2
import ads.provider.DreamBubbleAd
import display.AdDisplayController

class SelectorDisplayControllerProvider2(
  val displayControllerProvider: javax.inject.Provider<AdDisplayController>,
  val selectorControllerProvider: javax.inject.Provider<Request2>
) : dagger.internal.Factory<DreamBubbleAd> {

  override fun get(): DreamBubbleAd {
    // The selector is passed first and the display controller second, the reverse of the
    // constructor field order.
    return DreamBubbleAd(selectorControllerProvider.get(), displayControllerProvider.get())
  }
}

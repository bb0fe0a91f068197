package ads.provider

import ad.selection.Request2
import display.AdDisplayController

/** The default dream bubble: its ad unit, which loads and shows, and the controller that displays it. */
class DreamBubbleAd(
    val request: Request2,
    val controller: AdDisplayController,
)

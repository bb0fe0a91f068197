package ads.observer

import ad.selection.Request2
import display.AdDisplayController

/** The TTFTV MREC: its ad unit, which loads and shows, and the controller that displays it. */
class MrecAdHolder(
    val request: Request2,
    val controller: AdDisplayController,
)

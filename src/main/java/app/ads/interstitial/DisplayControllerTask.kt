package app.ads.interstitial

/** One step of a full-screen unit's display controller, queued on its dispatcher's channel. */
typealias DisplayControllerTask = display.DisplayTask

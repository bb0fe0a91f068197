package app.ads.banner

/** A banner unit's display controller, as the banner's event lambda receives it. */
typealias DisplayTask = ads.display.NavidadDisplayController

/** One step of a banner's display controller, queued on its dispatcher's channel. */
typealias NavidadTask = ads.display.DisplayTask

package bannercontrol

/** The default banner's display controller, as the ads facade casts it when the banner moves. */
typealias BannerController = ads.display.NavidadDisplayController

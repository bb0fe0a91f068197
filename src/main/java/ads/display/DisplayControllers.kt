package ads.display

/** The display controller of one ad unit, as the ad showers and their providers name it. */
typealias DisplayPresenter = ads.display3.AdUnitController

/** The display controller of one ad unit, as the banner providers name it. */
typealias DisplayController = ads.display3.AdUnitController

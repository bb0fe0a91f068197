package loadhandler

/** The load's result callback under the name the game's interstitial loader takes it by. */
typealias LoadHandler = ads.AdResultCallback

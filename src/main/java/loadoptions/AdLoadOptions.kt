package loadoptions

/** The load's result callback under the name the RTB interstitial adapter takes it by. */
typealias AdLoadOptions = ads.AdResultCallback

package loadresult

/** The load's state channel under the name the game's interstitial loader reports on. */
typealias LoadResultCallback = channels.AdChannel

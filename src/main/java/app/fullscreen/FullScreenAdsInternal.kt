package app.fullscreen

/** A full-screen ad inventory (interstitial, rewarded, auto news, game wall, app open), as the inventories' set holds it. */
typealias FullScreenAdsInternal = ads.core.lifecycle.AudioController

package ads.mediation

/** A full-screen network adapter (the RTB auto news one), under the name its adapter uses. */
typealias AdNetworkAdapter = ads2.InterstitialAd2

/** The callback of one ad's events, under the name the RTB adapter coroutines use. */
typealias AdAdapterCallback = ads2.AdCallback

package interstitial

/** The default interstitial: its ad unit and display controller, as the ads graph pairs them. */
typealias InterstitialAd = app.pair.Pair2

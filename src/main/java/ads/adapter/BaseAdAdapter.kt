package ads.adapter

/** The full-page network adapter base, as the SDK interstitial adapter names it. */
typealias BaseAdAdapter = app.ads4.BaseFullpageAd

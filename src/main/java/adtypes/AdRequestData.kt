package adtypes

/** The load request under the name the RTB interstitial adapter takes it by. */
typealias AdRequestData = ads.format.AdRequestParams

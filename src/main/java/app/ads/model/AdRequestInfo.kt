package app.ads.model

/** What an ad network's request is told about the user, in the ad request's parameters. */
typealias AdRequestInfo = ads.format.AdRequestParams

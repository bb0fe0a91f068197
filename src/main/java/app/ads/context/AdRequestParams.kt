package app.ads.context

typealias AdRequestParams = ads.format.AdRequestParams

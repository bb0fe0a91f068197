package l9

/** The request an ad is loaded for, as the SDK initializer passes it. */
typealias LoadParams = ads.format.AdRequestParams

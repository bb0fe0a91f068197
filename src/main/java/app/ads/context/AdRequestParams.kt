package app.ads.context

/** The renderer's OM settings under the name the renderer load takes them by (BidResponseHandler builds them). */
typealias AdRequestParams = OmSettings

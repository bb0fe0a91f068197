package dimension

/** The width and height of an ad slot. */
typealias AdSize = app.ads.model.AdSize

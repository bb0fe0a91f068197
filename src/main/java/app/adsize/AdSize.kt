package app.adsize

/** The ad size (width, height in dp) of an RTB bid request, under the name the bid tasks use. */
typealias AdSize = app.ads.model.AdSize

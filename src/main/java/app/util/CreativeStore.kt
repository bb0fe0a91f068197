package app.util

/** A promo loader's parser of news data. */
typealias CreativeStore = app.promo2.PromoDataParser

package app.promo2

/** A news pipeline's loader, as the news grid opens and closes it. */
typealias CacheRepository = AbstractPromoLoader

package app.promo2

/** A promo loader's event reporter, told when its content is ready. */
typealias PromoListener = PromoEventReporter

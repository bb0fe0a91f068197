package app.ads8

/** The automatic news loader, which the news events handler's mode 0 expects as its loader. */
typealias PromoViewLoader = AutoNewsManager

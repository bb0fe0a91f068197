package app.nativepromo

/** The cross-promo pipeline's loader and news data, under the names the promo click handler uses. */
typealias NativeHandler = app.lanvitec.LanviTecManager

typealias NativePromoData = app.customnews.CustomNewsData

package ads.core.lifecycle

/** The adjustable banner that the inventory holds: a banner host (app.banner4's adjustable lifecycle). */
typealias AdjustableBannerController = app.banner4.BannerAds

/** The IxbeNia grid's ad controller that the inventory holds. */
typealias IxbeNiaController = app.ixbenia.IxbeNiaHandler

package ads.provider

/** The ad unit that a ShowAdCoroutine hands the selection step to (AdRequestListener's type 0). */
typealias ShowAdCoroutineHost = ad.selection.AdInstance

package ads.host

/** The ad unit an AdRequestListener continues loading or showing once the first step reports back. */
typealias AdHost = ad.selection.AdInstance

package app.news.caps

/** The per-session automatic-news cap under the package the interstitial check imports it from. */
typealias SessionNewsCap = app.newscaps.SessionNewsCap

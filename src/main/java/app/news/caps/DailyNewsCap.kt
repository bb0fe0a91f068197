package app.news.caps

/** The daily automatic-news cap under the package the interstitial check imports it from. */
typealias DailyNewsCap = app.newscaps.DailyNewsCap

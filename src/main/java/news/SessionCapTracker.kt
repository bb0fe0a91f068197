package news

/** The per-session automatic-news cap under the name the news scheduler (app.helpers.AppHelper) uses. */
typealias SessionCapTracker = app.newscaps.SessionNewsCap

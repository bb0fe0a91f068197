package news

/** The daily automatic-news cap under the name the news scheduler (app.helpers.AppHelper) uses. */
typealias DailyCapTracker = app.newscaps.DailyNewsCap

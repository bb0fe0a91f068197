package app.config.model

/** The remote config's analytics section (app.config.Analytics) under the name its observers use. */
typealias AnalyticsConfig = app.config.Analytics

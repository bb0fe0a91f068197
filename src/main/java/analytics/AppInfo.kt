package analytics

/** The app and device details the player reports, under the package the player config builder imports them from. */
typealias AppInfo = app.info.AppInfo

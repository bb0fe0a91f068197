package app.prefs

/** The compliance preferences' two stores, under the name the storage provider reads them by. */
typealias SharedPreferenceMigrator = prefs.PreferenceMigrator

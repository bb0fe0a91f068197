package app.callbacks

/** The app's merged callback switch (app.init.AdClientIndexMap) under the name this package gives it. */
typealias AdClientIndexMap = app.init.AdClientIndexMap

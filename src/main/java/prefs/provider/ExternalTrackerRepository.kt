package prefs.provider

/** The outside SDKs' trackers that the app bundles, as the service loader lists them (ServiceListProvider). */
typealias ExternalTrackerRepository = app.di.ServiceListProvider

package app.display

/** The remote config's cache under the name the clip player observes its device settings through. */
typealias DisplayRepository = app.remoteconfig.ItemCache

package network

/** The config's URL list (app.network2.CacheLookup) under the package the DTOs import. */
typealias CacheLookup = app.network2.CacheLookup

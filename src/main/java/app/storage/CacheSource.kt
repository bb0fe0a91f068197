package app.storage

/** The permission store's factory (session, preferences, storage dispatcher) under the name the service factory builds it by. */
typealias CacheSource = app.permission.StoreFactory

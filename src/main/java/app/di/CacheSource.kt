package app.di

/** The scope provider (a scope on the given dispatcher) under the name the storage cache's provider takes. */
typealias CacheSource = ScopedDispatcherProviderE

package lifecycle

/** The lifecycle observer that an ad unit publishes its storage and client events to. */
typealias AdLifecycle = app.event.LifecycleObserver2

package requests

/** The ad unit's lifecycle observer, as the rensa providers hand it to AdInstance. */
typealias RequestExecution = app.event.LifecycleObserver2

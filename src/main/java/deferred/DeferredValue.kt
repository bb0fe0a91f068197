package deferred

/** A value made on first use and kept (the notification scheduler's alarm manager). */
typealias DeferredValue = Lazy<Any?>

package transportcontext

/** The transport context (backend name, extras, priority) under the name the event store's cursor reader gives it. */
typealias BackendContext = q1.j_2

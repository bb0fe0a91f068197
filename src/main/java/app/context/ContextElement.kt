package app.context

/** A coroutine context element under the name the dispatcher key lookups use. */
typealias ContextElement = kotlin.coroutines.CoroutineContext.Element

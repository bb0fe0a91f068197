package app.coroutine

/** A coroutine dispatcher as the app's components hand it on. */
typealias Dispatcher = kotlinx.coroutines.CoroutineDispatcher

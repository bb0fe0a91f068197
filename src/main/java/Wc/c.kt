package Wc

/** A coroutine scope, under the name the app component's scope accessors (defaultScope, ioScope, ...) give it. */
typealias c = kotlinx.coroutines.CoroutineScope

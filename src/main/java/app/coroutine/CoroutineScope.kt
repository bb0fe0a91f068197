package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Whether the scope's job is still active; the decompiled coroutines call it statically. */
fun isActive(scope: CoroutineScope): Boolean = scope.isActive

package ad

import kotlinx.coroutines.sync.withLock as lockedRun

/** The coroutines' lock, under the name the token managers use. */
typealias Mutex = kotlinx.coroutines.sync.Mutex

/** A new lock, unlocked unless [locked]. */
fun Mutex(locked: Boolean = false): Mutex = kotlinx.coroutines.sync.Mutex(locked)

/** Runs [action] holding the lock, and releases it after, also when [action] throws. */
suspend inline fun <T> Mutex.withLock(action: () -> T): T = lockedRun(null, action)

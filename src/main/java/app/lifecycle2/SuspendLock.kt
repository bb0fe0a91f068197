package app.lifecycle2

import kotlinx.coroutines.sync.Mutex

/** A coroutine lock: callers suspend in lock() until the holder calls unlock(). */
class SuspendLock : Mutex by Mutex()

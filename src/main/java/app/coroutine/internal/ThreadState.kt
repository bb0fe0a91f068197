package app.coroutine.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread-context values a coroutine installed on entering a thread: for each context element
 * its previous value, kept at the same index so that both can be restored together.
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<*>>(n)
    @JvmField var index = 0
}

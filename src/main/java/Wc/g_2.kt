package Wc

import kotlin.coroutines.Continuation

/**
 * Resumes coroutines that were created unintercepted.
 */
object g_2 {
    /** Resumes [continuation] with [value]; an intercepted continuation dispatches the resume. */
    @JvmStatic
    fun <T> a(value: T, continuation: Continuation<T>) {
        continuation.resumeWith(Result.success(value))
    }
}

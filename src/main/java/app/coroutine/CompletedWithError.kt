/*
 * Holds a failure cause together with a handled flag, kept atomically as 1 or 0.
 */
package app.coroutine

import kotlinx.atomicfu.atomic

public open class CompletedWithError public constructor(
    @JvmField val cause: Throwable,
    handled: Boolean = false,
) {
    private val _handled = atomic(if (handled) 1 else 0)

    override fun toString(): String = "${this::class.java.simpleName}[$cause]"
}

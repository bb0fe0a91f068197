/*
 * Wraps an okio BufferedSource as a ResourceHandle. Closing the handle closes the source, and
 * equality and hashing depend on the wrapped source alone.
 */
package app.io2

import okio.BufferedSource

internal class SourceResponseBody(
  private val source: BufferedSource
) : ResourceHandle {
  public override fun close() = source.close()

    open override fun equals(other: Any?): Boolean {
        if (other is SourceResponseBody) {
            if (source != other.source) return false
            return true
        }
        return false
    }

    open override fun hashCode(): Int {
        var result = source.hashCode()
        return result
    }

    open override fun toString(): String = "SourceResponseBody(source=$source)"
}

/*
 * Wraps a cause in Closed, typed as ValueOrClosed for any element type.
 */
package channels

@Suppress("NOTHING_TO_INLINE")
internal object ClosedFactory {
    public inline fun <T> closed(cause: Throwable?): ValueOrClosed<T> {
        return Closed(cause)
    }
}

/*
 * A closed-channel marker carrying an optional cause, printed as Closed(cause).
 */
package channels

internal data class Closed(
    @JvmField val cause: Throwable?
) : ValueOrClosed<Nothing>() {
    override fun toString(): String = "Closed($cause)"
}

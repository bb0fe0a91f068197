/*
 * Maps a capacity and overflow option to a concrete channel. Special capacities 0, -1, -2 and
 * Int.MAX_VALUE select rendezvous, conflated, default-sized and unlimited channels. Any option
 * other than SUSPEND switches to an ArrayChannel.
 */
package channels

public fun <E> Channel(
    capacity: Int = 0,
    onBufferOverflow: AdClientIndexMap = AdClientIndexMap.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null,
): Channel<E> =
    when (capacity) {
        // Example: capacity 0 with SUSPEND gives BufferedChannel(0); with DROP_OLDEST it gives
        // ArrayChannel(1, DROP_OLDEST).
        0 -> { // rendezvous
            if (onBufferOverflow == AdClientIndexMap.SUSPEND)
                BufferedChannel(0, onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement) // support buffer overflow with buffered channel
        }
        -1 -> { // conflated
            // Conflated already implies dropping the oldest element, so any other option is
            // rejected with IllegalArgumentException.
            require(onBufferOverflow == AdClientIndexMap.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ArrayChannel(1, AdClientIndexMap.DROP_OLDEST, onUndeliveredElement)
        }
        Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE, onUndeliveredElement) // ignores onBufferOverflow: it has buffer, but it never overflows
        -2 -> // uses default capacity with SUSPEND
            if (onBufferOverflow == AdClientIndexMap.SUSPEND)
                BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        else ->
            if (onBufferOverflow == AdClientIndexMap.SUSPEND)
                // Example: capacity 5 with SUSPEND gives BufferedChannel(5); with DROP_OLDEST it
                // gives ArrayChannel(5, DROP_OLDEST).
                BufferedChannel(capacity, onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }

/**
 * Hidden from callers, so the inner call resolves to the main factory with SUSPEND and no
 * undelivered-element callback.
 */
@Deprecated("Kept for binary compatibility", level = DeprecationLevel.HIDDEN)
public fun <E> Channel(capacity: Int = 0): Channel<E> = Channel(capacity)

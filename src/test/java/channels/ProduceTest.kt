/*
 * Checks the package's channel helpers: a producer with capacity 1 hands over its two values in
 * order and then reports a close with no cause, and a channel built with capacity -1 keeps only
 * the newest offered value.
 */
package channels

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProduceTest {
    @Test
    fun producerSendsInOrderThenClosesItsChannel() = runBlocking {
        val channel = produce<Int>(capacity = 1) {
            send(1)
            send(2)
        }
        assertEquals(1, channel.receive())
        assertEquals(ValueOrClosed.Value(2), channel.receiveOrClosed())
        // The producer's end closes the channel with no cause.
        assertEquals(Closed(null), channel.receiveOrClosed())
    }

    @Test
    fun conflatedChannelKeepsOnlyTheNewestElement() = runBlocking {
        // With capacity -1 both offers succeed and the second replaces the first, as the test name
        // describes.
        val channel = Channel<Int>(-1)
        assertTrue(channel.offer(1))
        assertTrue(channel.offer(2))
        assertEquals(2, channel.poll())
        // Once 2 has been taken the channel is empty, so poll gives null.
        assertEquals(null, channel.poll())
    }
}

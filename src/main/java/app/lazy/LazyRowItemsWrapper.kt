/*
 * Compose calls this function object with a composer, and it re-runs InfiniteCarousel with the
 * arguments captured at construction.
 */
package app.lazy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.bridge.MultiActionLambda

class LazyRowItemsWrapper(
    private val reverseLayout: Boolean,
    private val items: List<Any?>,
    private val itemContent: ComposableLambda,
    private val state: MultiActionLambda,
    private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // `or 1` sets bit 0 of the changed flags, the bit Compose uses to force the call to run
        // rather than skip.
        InfiniteCarousel(this.reverseLayout, this.items, this.itemContent, this.state, composer, updateChangedFlags(this.changed or 1))
        return Unit
    }
}

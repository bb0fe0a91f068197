/*
 * Delivers one purchase event to the queue's listeners: kind 0 a pending event and kind 1 a
 * failure, both through ProductEventInvoker and forEachSynchronized, and any other kind a priced
 * purchase event.
 */
package app.billing2

import app.billing.ProductDescriptor
import app.billing.PurchaseWithPrice
import app.billing3.PurchaseImpl
import app.lifecycle2.SynchronizedListUtils.forEachSynchronized
import java.util.ArrayList

internal class QueueDrainTask(
    private val queue: PurchaseQueue,
    private val product: ProductDescriptor,
    private val purchase: PurchaseImpl,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val listeners = queue.tasks
                // ProductEventInvoker kind 1 is the pending event and kind 2 the failure, so these
                // numbers sit one above this task's own kinds.
                forEachSynchronized(ProductEventInvoker(product, purchase, 1), listeners)
                return
            }
            1 -> {
                val listeners = queue.tasks
                forEachSynchronized(ProductEventInvoker(product, purchase, 2), listeners)
                return
            }
            else -> {
                val listeners = queue.tasks
                // Iterate over a copy so listeners can change while events are delivered.
                val snapshot = synchronized(listeners) { ArrayList(listeners) }
                snapshot.forEach { listener ->
                    listener.onPurchaseEvent(PurchaseWithPrice(product, purchase))
                }
                return
            }
        }
    }
}

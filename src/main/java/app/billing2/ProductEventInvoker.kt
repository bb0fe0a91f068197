/*
 * Builds a function that delivers one purchase event for a fixed product and purchase to whatever
 * listener it is given; QueueDrainTask uses it through forEachSynchronized.
 */
package app.billing2

import app.billing.ProductDescriptor
import app.billing.PurchaseEventListener
import app.billing.PurchaseFailure
import app.billing.PurchasePending
import app.billing.PurchaseSuccess
import app.billing.PurchaseWithPrice
import app.billing3.PurchaseImpl
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

// Sends the event selected by kind for the product to the listener it is invoked with.
internal class ProductEventInvoker(
    private val product: ProductDescriptor,
    private val purchase: PurchaseImpl,
    private val kind: Int,
) : Function1<Any?, Any> {

    constructor(
        product: ProductDescriptor,
        purchase: PurchaseImpl,
        flag: Boolean,
        kind: Int,
    ) : this(product, purchase, kind)

    /**
     * The listener must be a PurchaseEventListener, or the cast throws ClassCastException; the
     * result is always Unit.
     */
    override fun invoke(listener: Any?): Any {
        when (kind) {
            // Kind 0 sends the product with its purchase as a priced event, 1 a pending event, 2 a
            // failure, and any other value a success, for which the product must itself be an
            // InAppProductDetails or the cast throws.
            0 -> {
                (listener as PurchaseEventListener).onPurchaseEvent(PurchaseWithPrice(product, purchase))
                return Unit
            }
            1 -> {
                (listener as PurchaseEventListener).onPurchaseEvent(PurchasePending(product))
                return Unit
            }
            2 -> {
                (listener as PurchaseEventListener).onPurchaseEvent(PurchaseFailure(product))
                return Unit
            }
            else -> {
                (listener as PurchaseEventListener).onPurchaseEvent(
                    PurchaseSuccess(product as InAppProductDetails),
                )
                return Unit
            }
        }
    }
}

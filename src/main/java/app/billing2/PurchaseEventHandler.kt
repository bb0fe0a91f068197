/*
 * Dispatches purchase events by the type given at construction, with myWork cast to a different
 * owner for each: 0 expects a PaidUserManager, 1 a PurchaseGuard, and any other value a
 * PurchaseFragment.
 */
package app.billing2

import app.billing.ProductEvent
import app.billing.PurchaseEventListener
import app.billing.PurchaseWithPrice
import com.ixtenix.felis.billing.core.domain.PurchasePriceImpl
import app.purchase.PurchaseFragment
import app.purchase.PurchaseVerifyCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PurchaseEventHandler(context: Any, state: Int) : PurchaseEventListener {
    val type: Int
    val myWork: Any

    init {
        this.type = state
        this.myWork = context
    }

    override fun onPurchaseEvent(purchaseEvent: ProductEvent) {
        when (type) {
            0 -> {
                // Only a priced event whose price is present and not promotional marks the user
                // paid; a null price is skipped. Setting ignoreConfigUpdate means a later config
                // value of false can no longer clear the paid status.
                if (purchaseEvent is PurchaseWithPrice &&
                    purchaseEvent.price?.isPromotional == false
                ) {
                    (myWork as PaidUserManager).run { setPaid(true); ignoreConfigUpdate = true }
                }
            }

            1 -> {
                // Returns without updating when the price, its verification data or its purchase
                // price is null.
                if (purchaseEvent is PurchaseWithPrice) {
                    (myWork as PurchaseGuard).updateCurrentWasted(
                        (purchaseEvent.price?.verificationData?.purchasePrice as PurchasePriceImpl?)?.price ?: return
                    )
                }
            }

            else -> {
                val purchaseFragment = myWork as PurchaseFragment
                @Suppress("UNCHECKED_CAST")
                purchaseFragment.scope.launch(
                    block = PurchaseVerifyCoroutine(purchaseEvent, purchaseFragment, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}

package app.billing2

import app.billing.PurchaseState
import app.billing3.PurchaseImpl
import app.billing3.StoreIapProductImpl
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import app.billing.db.PurchaseState as ProcessorState

/** The stored purchase as listeners see it: pending until the store has it, confirmed once consumed or confirmed. */
fun Purchase.toPurchaseImpl(): PurchaseImpl = PurchaseImpl(
    state = if (processorState == ProcessorState.BuyPending) PurchaseState.Pending else PurchaseState.Purchased,
    verificationData = verificationData,
    isConfirmed = processorState == ProcessorState.ConfirmedByConsumer || processorState == ProcessorState.ConfirmedOnStore,
    isPromotional = isPromotional,
    transactionId = transactionId.orEmpty(),
    paymentType = paymentType,
)

/** The product with its prices and this purchase of it. */
fun InAppProductDetails.toStoreProduct(purchase: Purchase): StoreIapProductImpl = StoreIapProductImpl(
    id, type, formattedPrice, price, formattedIntroductoryPrice, introductoryPrice, currencyId, purchase.toPurchaseImpl(),
)

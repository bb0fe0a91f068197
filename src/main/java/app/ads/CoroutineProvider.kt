package app.ads

import app.billing2.toPurchaseImpl
import app.billing2.toStoreProduct
import app.billing3.PurchaseImpl
import app.billing3.StoreIapProductImpl
import app.storage2.TrackerSource
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import java.security.MessageDigest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Small helpers that several parts call by this one name: starting a coroutine from a compiled
 * suspend lambda, the tracker's source check, the billing mappers and the request hash.
 */
object CoroutineProvider {
    /** A not yet started coroutine that runs [block] on [receiver] and completes [completion]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <R, T> createCoroutine(
        block: Function2<*, *, *>,
        receiver: R,
        completion: Continuation<T>,
    ): Continuation<Unit> = (block as suspend R.() -> T).createCoroutineUnintercepted(receiver, completion)

    /** True when a session came from inside the app: its source (a TrackerSource name) is set and is not an outside app. */
    @JvmStatic
    fun isPresent(source: String?): Boolean = source != null && source != TrackerSource.ExternalApp.name

    @JvmStatic
    fun toPurchaseImpl(purchase: Purchase): PurchaseImpl = purchase.toPurchaseImpl()

    /** The product with its prices and its stored purchase, or none when nothing was bought. */
    @JvmStatic
    fun toDetailsWithPurchase(inAppProductDetails: InAppProductDetails, purchase: Purchase?): StoreIapProductImpl =
        if (purchase != null) {
            inAppProductDetails.toStoreProduct(purchase)
        } else {
            inAppProductDetails.run {
                StoreIapProductImpl(
                    id, type, formattedPrice, price, formattedIntroductoryPrice, introductoryPrice, currencyId, null,
                )
            }
        }

    /**
     * The remote config's obfuscated values, which the app would decode before storing: no decoder is written
     * here (the app's hidden strings stay hidden), so the value is kept as it came.
     */
    @JvmStatic
    fun decode(obfuscated: String): String = obfuscated

    /** The SHA-256 of [text] as lowercase hex. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
